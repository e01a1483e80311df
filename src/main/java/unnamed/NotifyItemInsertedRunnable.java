/*
 * Tells the playlist video adapter that one row was added at the end of the activity's video list.
 */
package unnamed;

import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

public class NotifyItemInsertedRunnable implements Runnable {

    public final VideoByPlaylistIdActivity activity;

    public NotifyItemInsertedRunnable(VideoByPlaylistIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The video must already be appended: with 6 videos, index 5 is reported. Run this on the
        // main thread.
        VideoByPlaylistIdActivity.getVideoAdapter(activity).notifyItemInserted(VideoByPlaylistIdActivity.getVideos(activity).size() - 1);
    }
}
