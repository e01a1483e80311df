/*
 * Lists a channel's playlists page by page. onCreate reads the channel id and title from the
 * launching intent, hooks a PlaylistAdapter to the list with a click listener and a
 * ScrollEndListener, and starts the first PlaylistLoader. Reaching the end of the list asks for
 * the next page through onEndReached. mAdapterIsBeingRefreshed is set before every load, so no
 * second load starts while it stays set, and currentUrl decides whether more pages remain.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.PlaylistObject;

import java.util.ArrayList;

/**
 * The playlists of a channel, paged; a tap opens the playlist's videos.
 */
public class PlaylistActivity extends AppCompatActivity implements ScrollEndListener.OnEndListener {
    public Activity mContext = this;
    public PlaylistAdapter mAdapter;
    public ArrayList<PlaylistObject> mPlaylists = new ArrayList<>();
    public String currentUrl;
    public boolean mAdapterIsBeingRefreshed;
    public View mProgressBar;
    public RecyclerView mListView;
    public View mPlaylistViewEmpty;
    public YouTubeClient client;
    public String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_list);
        channelId = getIntent().getStringExtra("channelId");
        setTitle(getIntent().getStringExtra("channelTitle"));
        mProgressBar = findViewById(R.id.progress);
        mListView = (RecyclerView) findViewById(R.id.recycler_view);
        mPlaylistViewEmpty = findViewById(R.id.txt_empty);
        mAdapter = new PlaylistAdapter(this);
        mAdapter.setOnItemClickListener(new PlaylistItemClickListener(this));
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new ScrollEndListener(this));
        mProgressBar.setVisibility(View.VISIBLE);
        client = new YouTubeClient(this);
        // Set before the first load starts, so a scroll to the end during it cannot start another.
        mAdapterIsBeingRefreshed = true;
        new PlaylistLoader(this, this, true).start();
    }

    @Override
    public void onEndReached() {
        if (!mAdapterIsBeingRefreshed && !TextUtils.isEmpty(currentUrl)) {
            mAdapterIsBeingRefreshed = true;
            // The null entry makes the adapter show a loading row at the end of the list.
            mAdapter.getItems().add(null);
            mAdapter.notifyItemInserted(mAdapter.getItems().size() - 1);
            new PlaylistLoader(this, this, false).start();
        }
    }
}
