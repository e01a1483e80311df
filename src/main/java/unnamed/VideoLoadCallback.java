package unnamed;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

public class VideoLoadCallback implements YoutubeScraper.VideoCallback {
    public final VideoLoader loader;
    public VideoLoadCallback(VideoLoader loader){
        this.loader = loader;
    }
    @Override
    public void onVideosLoaded(ArrayList<VideoObject> videos, String url) {
        // Keeps the loaded page on the loader, where onFinished appends it, then passes the url on
        // to the activity.
        loader.videos = videos;
        loader.activity.loadingFinished(url);
    }
}
