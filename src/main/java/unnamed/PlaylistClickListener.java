package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.model.PlaylistObject;

public class PlaylistClickListener implements PlaylistAdapter.OnItemClickListener {
    public final PlaylistListFragment fragment;

    public PlaylistClickListener(PlaylistListFragment playlistListFragment) {
        this.fragment = playlistListFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The position indexes the adapter's current items. The item there must be a
        // PlaylistObject, or the cast fails.
        AppUtils.openPlaylist(PlaylistListFragment.getHostActivity(this.fragment), (PlaylistObject) PlaylistListFragment.getAdapter(this.fragment).getItems().get(i));
    }
}
