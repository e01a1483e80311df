/*
 * Receives a loaded page of videos for VideoByArtistsActivity, stores the next-page URL, clears
 * the loading flag, drops the list's last entry and appends the new videos through the adapter.
 */
package unnamed;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

import java.util.ArrayList;

public class VideoByArtistsCallback implements YoutubeScraper.VideoCallback {
    public final VideoByArtistsActivity activity;

    public VideoByArtistsCallback(VideoByArtistsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoObject> list, String nextPageUrl) {
        VideoByArtistsActivity.setNextPageUrl(activity, nextPageUrl);
        VideoByArtistsActivity.setLoading(activity, false);
        // Removes the final entry before the new videos are added; on an empty list the index is
        // -1 and remove throws IndexOutOfBoundsException.
        VideoByArtistsActivity.getVideoList(activity).remove(VideoByArtistsActivity.getVideoList(activity).size() - 1);
        // After removal, size() equals the removed entry's old index: 11 entries become 10, so
        // index 10 is reported as removed.
        VideoByArtistsActivity.getAdapter(activity).notifyItemRemoved(VideoByArtistsActivity.getVideoList(activity).size());

        VideoByArtistsActivity.getAdapter(activity).addVideos(list);
    }
}
