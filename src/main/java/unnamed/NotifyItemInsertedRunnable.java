package unnamed;

import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

public class NotifyItemInsertedRunnable implements Runnable {

    public final VideoByPlaylistIdActivity activity;

    public NotifyItemInsertedRunnable(VideoByPlaylistIdActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Reports only the last index, so it expects exactly one video to have just been appended.
        VideoByPlaylistIdActivity.getVideoAdapter(activity).notifyItemInserted(VideoByPlaylistIdActivity.getVideos(activity).size() - 1);
    }
}
