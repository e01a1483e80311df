/*
 * Background task that loads a video page from the encoded activity.mUrl through
 * YoutubeScraper.loadVideoList. VideoLoadCallback stores the page in videos, and onFinished
 * removes the activity's last item and appends the page.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

import java.util.ArrayList;

public class VideoLoader extends BackgroundTask {
    public final VideoByArtistsActivity activity;
    /**
     * The list starts empty, so addVideos gets an empty list if no page was stored.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();


    public VideoLoader(VideoByArtistsActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        // The activity's url is encoded before loading.
        YoutubeScraper.loadVideoList(AppUtils.encodeUrl(activity.mUrl), new VideoLoadCallback(this));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.mAdapterIsRefreshed = false;
        // Drop the trailing loading placeholder before appending the new page.
        activity.mVideos.remove(activity.mVideos.size() - 1);
        // After removal the size equals the old last index: 6 items become 5, and position 5 is
        // reported removed.
        activity.mAdapter.notifyItemRemoved(activity.mVideos.size());
        activity.mAdapter.addVideos(videos);
    }
}
