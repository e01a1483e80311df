/*
 * Notifies the adapter of an insert at the last position of mVideos; post it only after appending,
 * so a size of 3 gives position 2.
 */
package unnamed;

import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

public class VideoByArtistsInsertNotifier implements Runnable {
    public final VideoByArtistsActivity activity;
    public VideoByArtistsInsertNotifier(VideoByArtistsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.mAdapter.notifyItemInserted(activity.mVideos.size() - 1);
    }
}
