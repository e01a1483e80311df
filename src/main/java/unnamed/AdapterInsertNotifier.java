/*
 * Tells the activity's adapter that an item was inserted at the last index of mVideos, so it must
 * run after the append: a size of 5 notifies position 4.
 */
package unnamed;

import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

public class AdapterInsertNotifier implements Runnable {
    public final VideoByArtistsActivity adapterHolder;

    public AdapterInsertNotifier(VideoByArtistsActivity adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void run() {
        adapterHolder.mAdapter.notifyItemInserted(adapterHolder.mVideos.size() - 1);
    }
}
