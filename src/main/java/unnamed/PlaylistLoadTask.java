/*
 * Searches playlists for a query in the background and shows the results in a
 * PlaylistListFragment. doInBackground stores the results in the fragment, either directly from
 * the client or through PlaylistLoadCallback. onFinished reads them back from the fragment to fill
 * the adapter and switch between the loading, list and empty views.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class PlaylistLoadTask extends BackgroundTask {

    public final PlaylistListFragment owner;
    public final String query;

    public PlaylistLoadTask(PlaylistListFragment owner, Activity activity, String query) {
        super(activity);
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void doInBackground() {
        // Mode 0 searches through the YouTube client. Mode 1 searches online with
        // the query. Any other mode loads nothing.
        if (PlaylistListFragment.getPreferences(owner).getMode() == 0) {
            // Mode 0 replaces the list but leaves the next page URL as it was. Mode 1's callback
            // sets both.
            PlaylistListFragment.setPlaylists(owner, PlaylistListFragment.getClient(owner).searchPlaylists(query));
        } else if (PlaylistListFragment.getPreferences(owner).getMode() == 1) {
            YoutubeScraper.searchPlaylists(query, new PlaylistLoadCallback(this));
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        PlaylistListFragment.setLoading(owner, false);
        // For any mode other than 0 or 1, whatever list the fragment already held is shown again
        // here.
        PlaylistListFragment.getAdapter(owner).setPlaylists(PlaylistListFragment.getPlaylists(owner));
        PlaylistListFragment.getLoadingView(owner).setVisibility(View.GONE);
        PlaylistListFragment.getListView(owner).setVisibility(View.VISIBLE);
        // The list view is shown even when empty. With 0 playlists the empty view appears over it;
        // with 1 or more it is hidden.
        if (PlaylistListFragment.getPlaylists(owner).size() > 0) {
            PlaylistListFragment.getEmptyView(owner).setVisibility(View.GONE);
        } else {
            PlaylistListFragment.getEmptyView(owner).setVisibility(View.VISIBLE);
        }
    }
}
