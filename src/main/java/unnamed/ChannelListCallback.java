/*
 * Receives a loaded page of channels for a ChannelFragment. It stores the next page token, clears
 * the loading flag, drops the list's trailing item and appends the new channels through the
 * adapter.
 */
package unnamed;

import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

public class ChannelListCallback implements YoutubeScraper.ChannelCallback {

    public final ChannelFragment channelFragment;

    public ChannelListCallback(ChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void onChannelsLoaded(ArrayList<ChannelObject> channels, String nextPageToken) {
        ChannelFragment.setNextToken(channelFragment, nextPageToken);
        ChannelFragment.setLoading(channelFragment,false);
        // The list must hold at least one item. After the last entry is removed, notifying at the
        // new size reports the removed entry's old index.
        ChannelFragment.getItems(channelFragment).remove(ChannelFragment.getItems(channelFragment).size()-1);
        ChannelFragment.getAdapter(channelFragment).notifyItemRemoved(ChannelFragment.getItems(channelFragment).size());
        ChannelFragment.getAdapter(channelFragment).addChannels(channels);
    }
}
