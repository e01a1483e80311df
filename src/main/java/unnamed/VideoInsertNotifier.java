/*
 * Notifies the fragment's video adapter of an insert at the last index of its video list; run it
 * only after appending.
 */
package unnamed;

public class VideoInsertNotifier implements Runnable {
    public final VideoListFragment fragment;

    public VideoInsertNotifier(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public void run() {
        VideoListFragment.getAdapter(this.fragment).notifyItemInserted(VideoListFragment.getVideos(this.fragment).size() - 1);
    }
}
