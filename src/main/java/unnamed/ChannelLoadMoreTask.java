/*
 * Fetches the next page of channels from the scraper in the background, using the fragment's
 * stored next-page url. ChannelPageCallback puts the page into channels and updates that url.
 * onFinished then clears loading, removes the footer row that loadMore appended, and appends the
 * page to the adapter.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

public class ChannelLoadMoreTask extends BackgroundTask {
    public final ChannelFragment fragment;
    public ArrayList<ChannelObject> channels = new ArrayList<>();

    public ChannelLoadMoreTask(ChannelFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void doInBackground() {
        YoutubeScraper.loadChannels(ChannelFragment.getNextToken(fragment), new ChannelPageCallback(this));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        ChannelFragment.setLoading(fragment, false);
        // drop the trailing loading placeholder before appending the results
        ChannelFragment.getItems(fragment).remove(ChannelFragment.getItems(fragment).size() - 1);
        ChannelFragment.getAdapter(fragment).notifyItemRemoved(ChannelFragment.getItems(fragment).size());
        ChannelFragment.getAdapter(fragment).addChannels(channels);
    }
}
