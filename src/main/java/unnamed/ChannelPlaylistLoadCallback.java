/*
 * Applies a loaded playlist page to PlaylistActivity: replaces its list and url, clears the
 * refreshing flag, gives the list to the adapter, and swaps the progress bar for the list.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

public class ChannelPlaylistLoadCallback implements YoutubeScraper.PlaylistCallback {
    public final PlaylistActivity activity;
    public ChannelPlaylistLoadCallback(PlaylistActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPlaylistsLoaded(ArrayList<PlaylistObject> playlists, String url) {
        activity.mPlaylists = playlists;
        activity.currentUrl = url;
        activity.mAdapterIsBeingRefreshed = false;
        activity.mAdapter.setPlaylists(activity.mPlaylists);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.mListView.setVisibility(View.VISIBLE);
        // The empty-state view shows only when the list has no items: 0 playlists show it, 3 hide
        // it.
        if (activity.mPlaylists.size() > 0)
            activity.mPlaylistViewEmpty.setVisibility(View.GONE);
        else
            activity.mPlaylistViewEmpty.setVisibility(View.VISIBLE);
    }
}
