package unnamed;

import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

public class ChannelPageCallback implements YoutubeScraper.ChannelCallback {
    public final ChannelLoadMoreTask task;

    public ChannelPageCallback(ChannelLoadMoreTask task) {
        this.task = task;
    }

    @Override
    public void onChannelsLoaded(ArrayList<ChannelObject> channels, String nextPageUrl) {
        // The page goes to the task for onFinished; the url is kept on the fragment for the next request.
        task.channels = channels;
        ChannelFragment.setNextToken(task.fragment, nextPageUrl);
    }
}
