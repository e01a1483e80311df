/*
 * Fetches the next page of videos for a VideoListFragment in the background and appends it below
 * the current rows. doInBackground gives the fragment's next page URL and a VideoListCallback for
 * this task to the scraper. onFinished clears the loading flag, removes the list's last entry and
 * hands this task's videos to the adapter.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

public class VideoLoadMoreTask extends BackgroundTask {

    public final VideoListFragment parent;

    public VideoLoadMoreTask(VideoListFragment parent, Activity activity) {
        super(activity);
        this.parent = parent;
    }

    /**
     * This starts empty, so addVideos appends nothing unless the list is filled before onFinished.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();

    @Override
    public void doInBackground() {
        YoutubeScraper.loadVideosOrEmpty(VideoListFragment.getNextPageUrl(parent), new VideoListCallback(this));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        VideoListFragment.setLoading(parent, false);
        // Drop the loading footer before appending the new page
        VideoListFragment.getVideos(parent).remove(VideoListFragment.getVideos(parent).size() - 1);
        // After the removal, the size equals the removed index: 21 entries with the footer at 20
        // become 20, so index 20 is reported. The list must hold at least one entry.
        VideoListFragment.getAdapter(parent).notifyItemRemoved(VideoListFragment.getVideos(parent).size());
        VideoListFragment.getAdapter(parent).addVideos(videos);
    }
}
