/*
 * Starts paging for VideoListFragment while the user scrolls: on each scroll callback it compares
 * the item count with the last visible position and, when not already loading, marks the fragment
 * loading before calling loadMore.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final VideoListFragment fragment;

    public VideoScrollListener(VideoListFragment videoListFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = videoListFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Starts the next page once the last visible item is within 5 of the end.
        if (!this.fragment.loading && this.layoutManager.getItemCount() <= this.layoutManager.findLastVisibleItemPosition() + 5) {
            // Setting the flag first keeps later scroll events from starting a second load.
            // Example: with 20 items and position 15 last visible, 20 <= 15 + 5, so loading
            // starts.
            VideoListFragment.setLoading(this.fragment, true);
            this.fragment.loadMore();
        }
    }
}
