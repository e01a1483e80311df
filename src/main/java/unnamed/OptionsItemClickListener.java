/*
 * Handles a choice in the up-next row's popup for one video. It dismisses the popup and then, by
 * position, adds the video to favourites, opens the add-to-playlist dialog or shares its link,
 * using the adapter's context.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;
import com.zenletra.floatingviewer.model.VideoObject;

/**
 * Handles the up-next row's options menu: favourite, add to playlist and share.
 */
public class OptionsItemClickListener implements AdapterView.OnItemClickListener {
    public final PlayerServiceOnline.VideoQueueAdapter adapter;
    public final VideoObject video;
    public final PopupWindow popupWindow;

    public OptionsItemClickListener(PlayerServiceOnline.VideoQueueAdapter adapter, VideoObject video, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.video = video;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first closes the popup before any dialog or share screen opens over it.
        popupWindow.dismiss();
        // The positions follow the list order, and any position outside 0 to 2 only closes the
        // popup.
        switch (position) {
            case 0:
                PlaylistDialogs.addToFavorites(adapter.context, video);
                break;
            case 1:
                PlaylistDialogs.showAddToPlaylistDialog(adapter.context, video);
                break;
            case 2:
                AppUtils.shareVideoLink(adapter.context, video);
                break;
        }
    }
}
