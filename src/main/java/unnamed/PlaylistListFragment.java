/*
 * Shows playlist search results in a paged list. search stores the query and, once onCreateView
 * has built the views, starts a PlaylistLoadTask; a query that arrives earlier is run at the end
 * of onCreateView. Further pages go through loadMore, which picks the page source by
 * prefs.getMode() and adds a null footer entry. It then starts a PlaylistLoadMoreTask, which
 * removes the footer and appends the new page. The static accessors give the callback, task and
 * listener classes access to the fields, and loading marks a fetch in progress.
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
import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

/**
 * The playlist tab of the search page. A null entry at the end of playlists is the loading footer.
 */
public class PlaylistListFragment extends Fragment {

    public Activity activity;
    public AppPreferences prefs;
    public YouTubeClient client;
    public PlaylistAdapter adapter;
    public ArrayList<PlaylistObject> playlists = new ArrayList<PlaylistObject>();
    public boolean loading = false;
    public String nextPageUrl;
    /**
     * totalItemCount, lastVisibleItem and visibleThreshold are only held here and reached through
     * the static accessors below.
     */
    public int totalItemCount;
    public int lastVisibleItem;
    public int visibleThreshold = 5;
    /**
     * The query waits here when search arrives before the views exist.
     */
    public String query;
    public View progressView;
    public RecyclerView listView;
    public View emptyView;
    /**
     * Parses the scraper's next pages of playlists; made on the main thread when first needed.
     */
    public ChannelParser pageParser;

    /**
     * Static getters and setters used by the helper classes that share this fragment's state.
     */
    public static AppPreferences getPreferences(PlaylistListFragment fragment) {
        return fragment.prefs;
    }

    public static YouTubeClient getClient(PlaylistListFragment fragment) {
        return fragment.client;
    }

    public static void setPlaylists(PlaylistListFragment fragment, ArrayList<PlaylistObject> playlists) {
        fragment.playlists = playlists;
    }

    public static ArrayList<PlaylistObject> getPlaylists(PlaylistListFragment fragment) {
        return fragment.playlists;
    }

    public static void setNextPageUrl(PlaylistListFragment fragment, String nextPageUrl) {
        fragment.nextPageUrl = nextPageUrl;
    }

    public static String getNextPageUrl(PlaylistListFragment fragment) {
        return fragment.nextPageUrl;
    }

    public static void setLoading(PlaylistListFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static boolean isLoading(PlaylistListFragment fragment) {
        return fragment.loading;
    }

    public static PlaylistAdapter getAdapter(PlaylistListFragment fragment) {
        return fragment.adapter;
    }

    public static View getLoadingView(PlaylistListFragment fragment) {
        return fragment.progressView;
    }

    public static View getListView(PlaylistListFragment fragment) {
        return fragment.listView;
    }

    public static View getEmptyView(PlaylistListFragment fragment) {
        return fragment.emptyView;
    }

    public static Activity getHostActivity(PlaylistListFragment fragment) {
        return fragment.activity;
    }

    public static void setTotalItemCount(PlaylistListFragment fragment, int count) {
        fragment.totalItemCount = count;
    }

    public static int getTotalItemCount(PlaylistListFragment fragment) {
        return fragment.totalItemCount;
    }

    public static void setLastVisibleItem(PlaylistListFragment fragment, int position) {
        fragment.lastVisibleItem = position;
    }

    public static int getLastVisibleItem(PlaylistListFragment fragment) {
        return fragment.lastVisibleItem;
    }

    public static int getVisibleThreshold(PlaylistListFragment fragment) {
        return fragment.visibleThreshold;
    }

    /**
     * Mode 0: the client's next search page.
     */
    public static void loadMoreSearchResults(PlaylistListFragment fragment) {
        // Both mode wrappers call the same loadMore, which itself reads the mode to pick the
        // source.
        fragment.loadMore();
    }

    /**
     * Mode 1: the scraper's next page, from nextPageUrl.
     */
    public static void loadMoreSubscriptions(PlaylistListFragment fragment) {
        fragment.loadMore();
    }

    /**
     * Mode 2 has no source, so nothing loads.
     */
    public static void loadMorePlaylists(PlaylistListFragment fragment) {
    }

    public final void loadMore() {
        // Without a next page there is nothing to load (a page token of null would fetch the first page again).
        if ((prefs.getMode() == 0 ? client.getPageToken() : nextPageUrl) == null) {
            // loading is cleared so the flag does not stay set when no fetch starts.
            loading = false;
            return;
        }
        // The parser is kept across pages and made only in mode 1; mode 0 pages come from the
        // client.
        if (pageParser == null && prefs.getMode() == 1) {
            pageParser = new ChannelParser(activity.getApplicationContext(), 1);
        }
        playlists.add(null);
        // The insert notice is posted rather than sent now, so it runs on a later main-thread pass
        // instead of inside a scroll or layout pass that may be calling this method.
        listView.post(new NotifyPlaylistInsertedRunnable(this));
        // The task's onFinished removes the footer just added and appends the fetched page.
        new PlaylistLoadMoreTask(this, activity).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_list, container, false);
        activity = getActivity();
        prefs = new AppPreferences(activity);
        client = new YouTubeClient(activity);
        // The scraper is set up with the application context before any load that may use it.
        YoutubeScraper.init(activity.getApplicationContext());
        progressView = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.txt_empty);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        adapter = new PlaylistAdapter(activity);
        adapter.setOnItemClickListener(new PlaylistClickListener(this));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        // Runs a search that came in before the views existed.
        if (query != null) {
            search(query);
        }
        return view;
    }

    public void search(String query) {
        this.query = query;
        // listView is null until onCreateView has run; loading is set before the task starts.
        if (listView != null) {
            loading = true;
            new PlaylistLoadTask(this, activity, query).start();
        }
    }
}
