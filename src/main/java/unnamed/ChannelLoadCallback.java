package unnamed;

import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

public class ChannelLoadCallback implements YoutubeScraper.ChannelCallback {
    public final ChannelLoadTask task;

    public ChannelLoadCallback(ChannelLoadTask task) {
        this.task = task;
    }

    @Override
    public void onChannelsLoaded(ArrayList<ChannelObject> channels, String nextPageUrl) {
        // Stores the scraped page and the url of the following page on the task's fragment.
        ChannelFragment.setItems(task.fragment, channels);
        ChannelFragment.setNextToken(task.fragment, nextPageUrl);
    }
}
