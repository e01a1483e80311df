package unnamed;

public class AdapterInsertRunnable implements Runnable {
    public final VideoListFragment2 owner;

    public AdapterInsertRunnable(VideoListFragment2 owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        // Notifies the last index, so the item must already be appended.
        VideoListFragment2.getAdapter(owner).notifyItemInserted(VideoListFragment2.getItems(owner).size() - 1);
    }
}
