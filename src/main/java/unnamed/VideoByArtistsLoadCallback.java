/*
 * Saves the page into loader.videos for onFinished to append, then hands the page url to the
 * activity's loadingFinished; the list is set before that call.
 */
package unnamed;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

import java.util.ArrayList;

public class VideoByArtistsLoadCallback implements YoutubeScraper.VideoCallback {
    public final VideoByArtistsLoader loader;
    public VideoByArtistsLoadCallback(VideoByArtistsLoader loader){
        this.loader = loader;
    }
    @Override
    public void onVideosLoaded(ArrayList<VideoObject> videos, String url) {
        loader.videos = videos;
        loader.activity.loadingFinished(url);
    }
}
