/*
 * Applies a loaded page of playlists to a playlist list fragment: it stores the page and the
 * next-page token, clears the loading flag, appends the page to the adapter and swaps the loading
 * view for the list.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

public class PlaylistFragmentLoadCallback implements YoutubeScraper.PlaylistCallback {
    public final PlaylistListFragment fragment;

    public PlaylistFragmentLoadCallback(PlaylistListFragment playlistListFragment) {
        this.fragment = playlistListFragment;
    }

    @Override
    public void onPlaylistsLoaded(ArrayList<PlaylistObject> playlistObjects, String nextPageToken) {
        PlaylistListFragment.setPlaylists(this.fragment, playlistObjects);
        PlaylistListFragment.setNextPageUrl(this.fragment, nextPageToken);
        PlaylistListFragment.setLoading(this.fragment, false);
        PlaylistListFragment.getAdapter(this.fragment).addItems(PlaylistListFragment.getPlaylists(this.fragment));
        PlaylistListFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        PlaylistListFragment.getListView(this.fragment).setVisibility(View.VISIBLE);
        // The empty view depends on this page alone, so an empty later page shows it even when
        // earlier pages filled the adapter.
        if (PlaylistListFragment.getPlaylists(this.fragment).size() > 0) {
            PlaylistListFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
        } else {
            PlaylistListFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
