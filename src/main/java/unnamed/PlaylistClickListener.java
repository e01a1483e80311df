/*
 * Opens the tapped playlist from the fragment's adapter in the fragment's host activity; a
 * position outside the adapter's items throws.
 */
package unnamed;

import android.view.View;

public class PlaylistClickListener implements PlaylistAdapter.OnItemClickListener {
    public final PlaylistListFragment fragment;

    public PlaylistClickListener(PlaylistListFragment playlistListFragment) {
        this.fragment = playlistListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current items.
        AppUtils.openPlaylist(PlaylistListFragment.getHostActivity(this.fragment), PlaylistListFragment.getAdapter(this.fragment).getItems().get(position));
    }
}
