/*
 * Shows video search results in a RecyclerView and pages through them in one of two modes from
 * AppPreferences.getMode: mode 0 follows the YouTubeClient's page token, mode 1 follows
 * nextPageUrl. search starts a VideoSearchTask, and VideoScrollListener calls loadMore near the
 * end of the list. The loading flag, the videos list and nextPageUrl are shared with those tasks,
 * which reach them through the static accessors.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

/**
 * The video tab of the search page. A null entry at the end of videos is the loading footer.
 */
public class VideoListFragment extends Fragment {

    public Activity activity;
    public AppPreferences prefs;
    public YouTubeClient client;
    public VideoAdapter adapter;
    /**
     * Passed to the adapter in onCreateView; a later setVideos changes only this field.
     */
    public ArrayList<VideoObject> videos = new ArrayList<VideoObject>();
    /**
     * True while a page request is running; the scroll listener checks it before starting another,
     * and loadMore clears it when there is no next page.
     */
    public boolean loading = false;
    /**
     * Next-page address for mode 1; mode 0 keeps its token in the client instead.
     */
    public String nextPageUrl;
    /**
     * The query waits here when search arrives before the views exist.
     */
    public String query;
    public View progressView;
    public RecyclerView listView;
    public View emptyView;

    /**
     * These static accessors let the task and listener classes read and write the fields.
     */
    public static VideoAdapter getAdapter(VideoListFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<VideoObject> getVideos(VideoListFragment fragment) {
        return fragment.videos;
    }

    public static void setVideos(VideoListFragment fragment, ArrayList<VideoObject> videos) {
        fragment.videos = videos;
    }

    public static void setLoading(VideoListFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static String getNextPageUrl(VideoListFragment fragment) {
        return fragment.nextPageUrl;
    }

    public static void setNextPageUrl(VideoListFragment fragment, String nextPageUrl) {
        fragment.nextPageUrl = nextPageUrl;
    }

    public static YouTubeClient getClient(VideoListFragment fragment) {
        return fragment.client;
    }

    public static AppPreferences getPreferences(VideoListFragment fragment) {
        return fragment.prefs;
    }

    public static View getLoadingView(VideoListFragment fragment) {
        return fragment.progressView;
    }

    public static View getListView(VideoListFragment fragment) {
        return fragment.listView;
    }

    public static View getEmptyView(VideoListFragment fragment) {
        return fragment.emptyView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_list, container, false);
        activity = getActivity();
        prefs = new AppPreferences(activity);
        client = new YouTubeClient(activity);
        YoutubeScraper.init(activity.getApplicationContext());
        progressView = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.txt_empty);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(activity);
        adapter.setVideos(videos);
        adapter.setOnItemClickListener(new VideoPlayClickListener(adapter));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new VideoScrollListener(this, layoutManager));
        // Runs a query saved by an earlier search call, now that listView exists.
        if (query != null) {
            search(query);
        }
        return view;
    }

    public void search(String query) {
        this.query = query;
        if (listView != null) {
            // The flag is set before the task starts, so a scroll in the meantime does not also
            // trigger loadMore.
            loading = true;
            new VideoSearchTask(this, activity, query).start();
        }
    }

    /**
     * Appends the loading footer, then pages on through the same source as the first page.
     */
    public final void loadMore() {
        // Without a next page there is nothing to load (a page token of null would fetch the first page again).
        if ((prefs.getMode() == 0 ? client.getPageToken() : nextPageUrl) == null) {
            loading = false;
            return;
        }
        // Posting the insert notice defers it until after the current onScrolled pass, during
        // which RecyclerView does not accept adapter changes.
        videos.add(null);
        listView.post(new NotifyVideoInsertedRunnable(this));
        // getMode is read again here: mode 0 pages with the same client that fetched the first
        // page, mode 1 with nextPageUrl.
        if (prefs.getMode() == 0) {
            new ClientVideoLoadMoreTask(this, activity).start();
        } else if (prefs.getMode() == 1) {
            new VideoLoadMoreTask(this, activity).start();
        }
    }
}
