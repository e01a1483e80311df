/*
 * Handles a video's popup menu: add to favorites, add to a playlist or share, each through the
 * adapter's activity. Handled items return true, and unknown items return false so that other
 * handlers can take them.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

public class VideoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoAdapter adapter;
    public final VideoObject video;

    public VideoMenuItemClickListener(VideoAdapter videoAdapter, VideoObject videoObject) {
        this.adapter = videoAdapter;
        this.video = videoObject;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_favorite:
                PlaylistDialogs.addToFavorites(VideoAdapter.getActivity(this.adapter), this.video);
                return true;
            case R.id.menu_add_playlist:
                PlaylistDialogs.showAddToPlaylistDialog(VideoAdapter.getActivity(this.adapter), this.video);
                return true;
            case R.id.menu_share:
                // A positive float status is broadcast with the float-show action before sharing,
                // carried as the "showFloat" extra.
                if (VideoAdapter.getPreferences(this.adapter).getFloatStatus() > 0) {
                    Intent intent = new Intent("action.zenletra.floatingviewer.INTENT_FLOAT_SHOW");
                    intent.putExtra("showFloat", VideoAdapter.getPreferences(this.adapter).getFloatStatus());
                    VideoAdapter.getActivity(this.adapter).sendBroadcast(intent);
                }
                AppUtils.shareVideoLink(VideoAdapter.getActivity(this.adapter), this.video);
                return true;
            default:
                return false;
        }
    }
}
