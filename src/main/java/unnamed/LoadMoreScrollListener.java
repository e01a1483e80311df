/*
 * Starts paging for a playlist list fragment as the user scrolls. Each scroll stores the item
 * count and the last visible position in the fragment. When the user nears the end, one load is
 * started, chosen by the preference mode.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final PlaylistListFragment fragment;

    public LoadMoreScrollListener(PlaylistListFragment playlistListFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = playlistListFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        PlaylistListFragment.setTotalItemCount(this.fragment, this.layoutManager.getItemCount());
        PlaylistListFragment.setLastVisibleItem(this.fragment, this.layoutManager.findLastVisibleItemPosition());
        // A load starts when the last visible index plus the threshold reaches the item count: 20
        // items, last visible 15 and threshold 5 give 20 <= 20, so it loads. The loading check
        // skips this while a load runs.
        if (!PlaylistListFragment.isLoading(this.fragment) && PlaylistListFragment.getTotalItemCount(this.fragment) <= PlaylistListFragment.getLastVisibleItem(this.fragment) + PlaylistListFragment.getVisibleThreshold(this.fragment)) {
            // The flag is set before loading so that later scroll events don't start a second
            // load; for a mode outside the three values it is still set.
            PlaylistListFragment.setLoading(this.fragment, true);
            // The mode picks the source: 0 the YouTube client, 1 the scraper; 2 loads nothing.
            if (PlaylistListFragment.getPreferences(this.fragment).getMode() == 0) {
                PlaylistListFragment.loadMoreSearchResults(this.fragment);
            } else if (PlaylistListFragment.getPreferences(this.fragment).getMode() == 1) {
                PlaylistListFragment.loadMoreSubscriptions(this.fragment);
            } else if (PlaylistListFragment.getPreferences(this.fragment).getMode() == 2) {
                PlaylistListFragment.loadMorePlaylists(this.fragment);
            }
        }
    }
}
