package unnamed;

import android.app.Activity;

import com.zenletra.floatingviewer.model.VideoObject;
import com.zenletra.floatingviewer.ui.VideoByArtistsActivity;

import java.util.ArrayList;

public class VideoLoader extends BackgroundTask {
    public final VideoByArtistsActivity adapter;
    public ArrayList<VideoObject> videos = new ArrayList<>();


    public VideoLoader(VideoByArtistsActivity adapter, Activity a) {
        super(a);
        this.adapter = adapter;
    }

    @Override
    public void doInBackground() {
        // The adapter url is encoded before loading.
        YoutubeScraper.loadVideoList(AppUtils.encodeUrl(adapter.mUrl), new VideoLoadCallback(this));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Assumes mVideos ends with the loading placeholder; on an empty list the removal throws.
        adapter.mAdapterIsRefreshed = false;
        // Drop the trailing loading placeholder before appending the new page.
        adapter.mVideos.remove(adapter.mVideos.size() - 1);
        // After removal the size equals the old last index, e.g. 5 items become 4 and index 4 is
        // reported removed.
        adapter.mAdapter.notifyItemRemoved(adapter.mVideos.size());
        adapter.mAdapter.addVideos(videos);
    }
}
