/*
 * Fetches the next page of channels from the fragment's client in the background. Then, on the UI
 * thread, it removes the last item of the fragment's list, notifies the adapter of that removal
 * and appends the fetched page.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

public class ClientChannelLoadMoreTask extends BackgroundTask {
    public final ChannelFragment fragment;
    /**
     * Starts as an empty list until doInBackground replaces it with the client's page.
     */
    public ArrayList<ChannelObject> channels = new ArrayList<>();

    public ClientChannelLoadMoreTask(ChannelFragment channelFragment, Activity activity) {
        super(activity);
        this.fragment = channelFragment;
    }

    @Override
    public void doInBackground() {
        this.channels = ChannelFragment.getClient(this.fragment).getNextChannels();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        ChannelFragment.setLoading(this.fragment, false);
        // drop the trailing placeholder item before appending the new page
        ChannelFragment.getItems(this.fragment).remove(ChannelFragment.getItems(this.fragment).size() - 1);
        // After the removal, size equals the removed item's old index. For example, 21 items lose
        // index 20, so size is 20 and position 20 is reported removed.
        ChannelFragment.getAdapter(this.fragment).notifyItemRemoved(ChannelFragment.getItems(this.fragment).size());
        ChannelFragment.getAdapter(this.fragment).addChannels(this.channels);
    }
}
