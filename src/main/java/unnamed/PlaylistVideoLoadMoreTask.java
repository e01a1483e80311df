/*
 * Loads the next page of a playlist's videos. doInBackground passes the URL-encoded next-page
 * token to the scraper, with a callback that fills the videos field and the activity's token.
 * onFinished applies that field to the activity.
 */
package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

import java.util.ArrayList;

public class PlaylistVideoLoadMoreTask extends BackgroundTask {
    public final VideoByPlaylistIdActivity activity;
    public ArrayList<VideoObject> videos = new ArrayList<>();

    public PlaylistVideoLoadMoreTask(VideoByPlaylistIdActivity videoByPlaylistIdActivity, Activity activity) {
        super(activity);
        this.activity = videoByPlaylistIdActivity;
    }

    @Override
    public void doInBackground() {
        YoutubeScraper.loadVideoPage(AppUtils.encodeUrl(VideoByPlaylistIdActivity.getNextPageToken(this.activity)), new VideoByPlaylistCallback(this));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        VideoByPlaylistIdActivity.setLoading(this.activity, false);
        // Removes the last entry and notifies at the new size, which is the removed index: 21
        // entries gives remove(20) and notifyItemRemoved(20).
        VideoByPlaylistIdActivity.getVideos(this.activity).remove(VideoByPlaylistIdActivity.getVideos(this.activity).size() - 1);
        VideoByPlaylistIdActivity.getVideoAdapter(this.activity).notifyItemRemoved(VideoByPlaylistIdActivity.getVideos(this.activity).size());
        VideoByPlaylistIdActivity.getVideoAdapter(this.activity).addVideos(this.videos);
    }
}
