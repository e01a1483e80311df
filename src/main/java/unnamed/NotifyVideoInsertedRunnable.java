/*
 * Signals to the video fragment's adapter that the final entry of its video list is new. The entry
 * must be in the list before run.
 */
package unnamed;

public class NotifyVideoInsertedRunnable implements Runnable {

    public final VideoListFragment fragment;

    public NotifyVideoInsertedRunnable(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public void run() {
        VideoListFragment.getAdapter(fragment).notifyItemInserted(VideoListFragment.getVideos(fragment).size() - 1);
    }
}
