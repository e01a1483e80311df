/*
 * Receives a scraped page of playlist videos for PlaylistVideoLoadMoreTask: the page replaces the
 * task's videos field, which its onFinished reads, and the token becomes the activity's next-page
 * token.
 */
package unnamed;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

import java.util.ArrayList;

public class VideoByPlaylistCallback implements YoutubeScraper.VideoCallback {
    public final PlaylistVideoLoadMoreTask task;

    public VideoByPlaylistCallback(PlaylistVideoLoadMoreTask playlistVideoLoadMoreTask) {
        this.task = playlistVideoLoadMoreTask;
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoObject> videoObjects, String nextPageToken) {
        this.task.videos = videoObjects;
        VideoByPlaylistIdActivity.setNextPageToken(this.task.activity, nextPageToken);
    }
}
