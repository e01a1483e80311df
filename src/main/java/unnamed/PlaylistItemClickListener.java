/*
 * Opens the tapped playlist by passing the item at that position in the PlaylistActivity adapter,
 * with the activity's context, to AppUtils.openPlaylist.
 */
package unnamed;

import android.view.View;

public class PlaylistItemClickListener implements PlaylistAdapter.OnItemClickListener {
    public final PlaylistActivity activity;

    public PlaylistItemClickListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be inside the current item list.
        AppUtils.openPlaylist(activity.mContext, activity.mAdapter.getItems().get(position));
    }

}
