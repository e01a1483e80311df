/*
 * Loads one more page of playlists for PlaylistListFragment. In mode 0, doInBackground asks the
 * fragment's YouTubeClient for the next search page. Otherwise it hands the fragment's nextPageUrl
 * and parser to YoutubeScraper, whose result reaches onPlaylistsLoaded through a
 * PlaylistFeedListener. onFinished clears loading, removes the footer that loadMore added and
 * appends whatever page this task holds.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

/**
 * Fetches the next page of playlists and appends it to the fragment's list.
 */
public class PlaylistLoadMoreTask extends BackgroundTask implements YoutubeScraper.PlaylistCallback {
    public final PlaylistListFragment fragment;
    /**
     * Starts empty, so if no page arrives onFinished appends nothing.
     */
    public ArrayList<PlaylistObject> playlists = new ArrayList<>();

    public PlaylistLoadMoreTask(PlaylistListFragment playlistListFragment, Activity activity) {
        super(activity);
        this.fragment = playlistListFragment;
    }

    @Override
    public void doInBackground() {
        if (PlaylistListFragment.getPreferences(this.fragment).getMode() == 0) {
            this.playlists = PlaylistListFragment.getClient(this.fragment).getNextPlaylistSearch();
        } else {
            YoutubeScraper.fetch(new UrlRequestBuilder(null, PlaylistListFragment.getNextPageUrl(this.fragment)), this.fragment.pageParser, new PlaylistFeedListener(this));
        }
    }

    @Override
    public void onPlaylistsLoaded(ArrayList<PlaylistObject> playlistObjects, String nextPageUrl) {
        this.playlists = playlistObjects;
        // Only the scraper path updates nextPageUrl; mode 0 keeps its paging in the client.
        PlaylistListFragment.setNextPageUrl(this.fragment, nextPageUrl);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        PlaylistListFragment.setLoading(this.fragment, false);
        // drop the loading footer before appending the new page
        PlaylistListFragment.getPlaylists(this.fragment).remove(PlaylistListFragment.getPlaylists(this.fragment).size() - 1);
        // Size after removal is the footer's old index: with 21 entries, the footer at index 20 is
        // removed and 20 is notified.
        PlaylistListFragment.getAdapter(this.fragment).notifyItemRemoved(PlaylistListFragment.getPlaylists(this.fragment).size());
        PlaylistListFragment.getAdapter(this.fragment).addItems(this.playlists);
    }
}
