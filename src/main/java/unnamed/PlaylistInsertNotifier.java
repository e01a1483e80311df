/*
 * Tells the activity's video adapter that the last entry of its video list was inserted, so it
 * must run after that entry is appended.
 */
package unnamed;

import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

public class PlaylistInsertNotifier implements Runnable {
    public final VideoByPlaylistIdActivity activity;

    public PlaylistInsertNotifier(VideoByPlaylistIdActivity videoByPlaylistIdActivity) {
        this.activity = videoByPlaylistIdActivity;
    }

    @Override
    public void run() {
        VideoByPlaylistIdActivity.getVideoAdapter(this.activity).notifyItemInserted(VideoByPlaylistIdActivity.getVideos(this.activity).size() - 1);
    }
}
