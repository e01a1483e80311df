/*
 * Runnable that tells the owning VideoListFragment's adapter that one item was inserted at the
 * last index of its video list.
 */
package unnamed;

public class AdapterInsertRunnable implements Runnable {
    public final VideoListFragment owner;

    public AdapterInsertRunnable(VideoListFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        VideoListFragment.getAdapter(owner).notifyItemInserted(VideoListFragment.getVideos(owner).size() - 1);
    }
}
