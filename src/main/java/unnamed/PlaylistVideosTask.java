package unnamed;

import com.zenletra.floatingviewer.ui.VideoByPlaylistIdActivity;

/**
 * The first page of an opened playlist, from the YouTube Data API; the next pages load through
 * PlaylistVideoLoadMoreTask, which this task shares its finish with.
 */
public class PlaylistVideosTask extends PlaylistVideoLoadMoreTask {

    public PlaylistVideosTask(VideoByPlaylistIdActivity activity) {
        super(activity, activity);
    }

    @Override
    public void doInBackground() {
        YouTubeClient client = new YouTubeClient(activity);
        videos = client.getPlaylistVideos(activity.playlist.getPlaylistId());
        VideoByPlaylistIdActivity.setNextPageToken(activity, client.getPageToken());
    }
}
