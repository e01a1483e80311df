/*
 * Shows channel search results in a RecyclerView and pages through them as the user scrolls.
 * search stores the query and starts ChannelLoadTask once onCreateView has built the views; a
 * query that arrives earlier is replayed by onCreateView. The scroll listener sets loading and
 * calls loadMore, which appends a null footer row and starts a next-page task chosen by the
 * preferences mode: 0 uses the YouTubeClient's page token, 1 the scraper's next-page url. Tasks
 * and callbacks reach this fragment's state through the static accessors to clear loading, drop
 * the footer and append the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.ChannelObject;

import java.util.ArrayList;

/**
 * The channel tab of the search page. A null entry at the end of items is the loading footer.
 */
public class ChannelFragment extends Fragment implements PlaylistAdapter.OnItemClickListener {

    public Activity activity;
    /**
     * Created in onCreateView together with the client below; loadMore reads both, so it depends
     * on the views having been built first.
     */
    public AppPreferences prefs;
    public YouTubeClient client;
    public ChannelAdapter adapter;
    public ArrayList<ChannelObject> items = new ArrayList<ChannelObject>();
    /**
     * True while a page request runs, which keeps the scroll listener from starting a second one;
     * the load-more tasks set it back to false when they finish.
     */
    public boolean loading = false;
    /**
     * The scraper's next-page url.
     */
    public String nextToken;
    /**
     * The query waits here when search arrives before the views exist.
     */
    public String query;
    public View progressView;
    public RecyclerView listView;
    public View emptyView;

    public static AppPreferences getPreferences(ChannelFragment fragment) {
        return fragment.prefs;
    }

    public static YouTubeClient getClient(ChannelFragment fragment) {
        return fragment.client;
    }

    public static void setItems(ChannelFragment fragment, ArrayList<ChannelObject> items) {
        fragment.items = items;
    }

    public static ArrayList<ChannelObject> getItems(ChannelFragment fragment) {
        return fragment.items;
    }

    public static ChannelAdapter getAdapter(ChannelFragment fragment) {
        return fragment.adapter;
    }

    public static void setLoading(ChannelFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void setNextToken(ChannelFragment fragment, String nextToken) {
        fragment.nextToken = nextToken;
    }

    public static String getNextToken(ChannelFragment fragment) {
        return fragment.nextToken;
    }

    public static View getLoadingView(ChannelFragment fragment) {
        return fragment.progressView;
    }

    public static View getListView(ChannelFragment fragment) {
        return fragment.listView;
    }

    public static View getEmptyView(ChannelFragment fragment) {
        return fragment.emptyView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_list, container, false);
        activity = getActivity();
        prefs = new AppPreferences(activity);
        client = new YouTubeClient(activity);
        // Set up before the stored query, if any, is searched further down in this method.
        YoutubeScraper.init(activity.getApplicationContext());
        progressView = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.txt_empty);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        adapter = new ChannelAdapter(activity);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new ChannelScrollListener(this, layoutManager));
        // Runs a query that arrived before the views existed.
        if (query != null) {
            search(query);
        }
        return view;
    }

    public void search(String query) {
        this.query = query;
        // Before onCreateView, listView is null, so the query is only stored and runs later.
        if (listView != null) {
            loading = true;
            new ChannelLoadTask(this, activity, query).start();
        }
    }

    /**
     * Appends the loading footer, then pages on through the same source as the first page.
     */
    public final void loadMore() {
        // Without a next page there is nothing to load (a page token of null would fetch the first page again).
        if ((prefs.getMode() == 0 ? client.getPageToken() : nextToken) == null) {
            loading = false;
            return;
        }
        // This null entry becomes the loading row. The finishing task removes the last item, so
        // that item must be the footer added here.
        items.add(null);
        // The notification is posted to the list's queue, so it runs after the current scroll
        // callback returns.
        listView.post(new ChannelInsertNotifier(this));
        // Mode 0 pages through the YouTubeClient and mode 1 through the scraper's stored url; any
        // other mode starts no task.
        if (prefs.getMode() == 0) {
            new ClientChannelLoadMoreTask(this, activity).start();
        } else if (prefs.getMode() == 1) {
            new ChannelLoadMoreTask(this, activity).start();
        }
    }

    /**
     * Opens the tapped channel's playlists.
     */
    @Override
    public void onItemClick(View view, int position) {
        ChannelObject channel = items.get(position);
        // PlaylistActivity receives the channel id and title as the extras "channelId" and
        // "channelTitle".
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra("channelId", channel.getChannelId());
        intent.putExtra("channelTitle", channel.getTitle());
        activity.startActivity(intent);
    }
}
