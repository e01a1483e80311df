package unnamed;

public class AdapterInsertNotifier implements Runnable {
    public final VideoListAdapter adapterHolder;

    public AdapterInsertNotifier(VideoListAdapter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void run() {
        // Announces only the last entry as inserted, so exactly one item must have just been
        // appended.
        adapterHolder.mAdapter.notifyItemInserted(adapterHolder.mVideos.size() - 1);
    }
}
