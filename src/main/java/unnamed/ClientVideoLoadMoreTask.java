/*
 * Loads the next page of videos for a video list fragment: doInBackground fetches the page from
 * the fragment's client into the videos field, and onFinished applies that field to the fragment.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

public class ClientVideoLoadMoreTask extends BackgroundTask {
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public final VideoListFragment fragment;

    public ClientVideoLoadMoreTask(VideoListFragment videoListFragment, Activity activity) {
        super(activity);
        this.fragment = videoListFragment;
    }

    @Override
    public void doInBackground() {
        this.videos = VideoListFragment.getClient(this.fragment).getNextVideos();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        VideoListFragment.setLoading(this.fragment, false);
        // Removes the last entry and notifies at the new size, which is the removed index: 21
        // entries gives remove(20) and notifyItemRemoved(20). The list must not be empty.
        VideoListFragment.getVideos(this.fragment).remove(VideoListFragment.getVideos(this.fragment).size() - 1);
        VideoListFragment.getAdapter(this.fragment).notifyItemRemoved(VideoListFragment.getVideos(this.fragment).size());
        VideoListFragment.getAdapter(this.fragment).addVideos(this.videos);
    }
}
