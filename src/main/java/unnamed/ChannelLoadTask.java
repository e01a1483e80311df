/*
 * Runs a channel search for the query on a background thread. Back on the UI thread, it pushes the
 * fragment's item list into the adapter and swaps the loading view for the list. The empty view is
 * shown when no items are present.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ChannelLoadTask extends BackgroundTask {
    public final ChannelFragment fragment;
    public final String query;

    public ChannelLoadTask(ChannelFragment channelFragment, Activity activity, String query) {
        super(activity);
        this.fragment = channelFragment;
        this.query = query;
    }

    @Override
    public void doInBackground() {
        // mode 0 searches through the YouTube client, mode 1 through the scraper
        if (ChannelFragment.getPreferences(this.fragment).getMode() == 0) {
            // The client's result replaces the fragment's item list outright.
            ChannelFragment.setItems(this.fragment, ChannelFragment.getClient(this.fragment).searchChannels(this.query));
        } else if (ChannelFragment.getPreferences(this.fragment).getMode() == 1) {
            // The query is URL-encoded before scraping, and results come back through
            // ChannelLoadCallback instead of a return value.
            YoutubeScraper.searchChannels(AppUtils.encodeUrl(this.query), new ChannelLoadCallback(this));
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        ChannelFragment.setLoading(this.fragment, false);
        ChannelFragment.getAdapter(this.fragment).setData(ChannelFragment.getItems(this.fragment));
        ChannelFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        ChannelFragment.getListView(this.fragment).setVisibility(View.VISIBLE);
        // The empty view depends only on the item count after loading.
        if (ChannelFragment.getItems(this.fragment).size() > 0) {
            ChannelFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
        } else {
            ChannelFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
