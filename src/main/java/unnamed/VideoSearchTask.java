/*
 * Runs one video search off the main thread, then puts the result into the list fragment.
 * doInBackground fills the videos field, either directly from the client or through the scraper's
 * onVideosLoaded callback. onFinished reads that field, so it relies on the scraper call returning
 * only after its callback has run.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

/**
 * Loads the first page of videos for a query, then shows it in the fragment's list.
 */
public class VideoSearchTask extends BackgroundTask implements YoutubeScraper.VideoCallback {
    public final VideoListFragment fragment;
    public final String query;
    /**
     * Starts as an empty list, so onFinished shows the empty view when the mode is neither 0 nor
     * 1.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();

    public VideoSearchTask(VideoListFragment videoListFragment, Activity activity, String query) {
        super(activity);
        this.fragment = videoListFragment;
        this.query = query;
    }

    @Override
    public void doInBackground() {
        // mode 0 searches through the YouTube client, mode 1 through the scraper; others load nothing
        if (VideoListFragment.getPreferences(this.fragment).getMode() == 0) {
            this.videos = VideoListFragment.getClient(this.fragment).searchVideos(this.query);
        } else if (VideoListFragment.getPreferences(this.fragment).getMode() == 1) {
            YoutubeScraper.loadVideoList(AppUtils.encodeUrl(this.query), this);
        }
    }

    @Override
    public void onVideosLoaded(ArrayList<VideoObject> videoObjects, String nextPageUrl) {
        this.videos = videoObjects;
        // Kept on the fragment for the next page; it is null when the response had no nextPageUrl
        // or could not be parsed.
        VideoListFragment.setNextPageUrl(this.fragment, nextPageUrl);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        VideoListFragment.setLoading(this.fragment, false);
        VideoListFragment.setVideos(this.fragment, this.videos);
        VideoListFragment.getAdapter(this.fragment).setVideos(this.videos);
        VideoListFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        VideoListFragment.getListView(this.fragment).setVisibility(View.VISIBLE);
        // An empty result keeps the list visible and also shows the empty view.
        if (this.videos.size() > 0) {
            VideoListFragment.getEmptyView(this.fragment).setVisibility(View.GONE);
        } else {
            VideoListFragment.getEmptyView(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
