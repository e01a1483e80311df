/*
 * Stores a scraped page of videos in VideoLoadMoreTask's videos field and sets the next-page token
 * on the task's parent fragment.
 */
package unnamed;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

public class VideoListCallback implements YoutubeScraper.VideoCallback {
    public final VideoLoadMoreTask task;

    public VideoListCallback(VideoLoadMoreTask videoLoadMoreTask) {
        this.task = videoLoadMoreTask;
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoObject> videoObjects, String nextPageToken) {
        this.task.videos = videoObjects;
        VideoListFragment.setNextPageUrl(this.task.parent, nextPageToken);
    }
}
