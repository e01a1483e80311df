/*
 * Triggers paging for ChannelFragment. On each scroll it checks whether more items are needed and,
 * if so, sets loading before calling loadMore, so later scroll events don't start a second
 * request.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ChannelScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ChannelFragment fragment;

    public ChannelScrollListener(ChannelFragment channelFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = channelFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Starts the next page once the last visible item is within 5 of the end.
        if (!this.fragment.loading && this.layoutManager.getItemCount() <= this.layoutManager.findLastVisibleItemPosition() + 5) {
            // Example: with 20 items and last visible position 15, 20 <= 20, so a load starts; at
            // position 14 (20 <= 19 is false) it does not.
            ChannelFragment.setLoading(this.fragment, true);
            this.fragment.loadMore();
        }
    }
}
