package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.model.PlaylistObject;

public class PlaylistItemClickListener2 implements PlaylistAdapter.OnItemClickListener {
    public final PlaylistActivity activity;

    public PlaylistItemClickListener2(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes every adapter item is a PlaylistObject, and the position must be inside
        // the current item list.
        AppUtils.openPlaylist(activity.mContext, (PlaylistObject) activity.mAdapter.getItems().get(position));
    }

}
