/*
 * Pages through an artist's videos. onCreate starts VideoLoader for the first page, and each time
 * the list is scrolled to its end onEndReached starts VideoByArtistsLoader for the next. mVideos
 * is the same list object handed to the adapter, and the static accessors let other code change it
 * and notify the adapter. mAdapterIsRefreshed keeps two loads from running at once, and mUrl
 * carries what the next load fetches.
 */
package com.zenletra.floatingviewer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

import unnamed.ScrollEndListener;
import unnamed.VideoAdapter;
import unnamed.VideoByArtistsInsertNotifier;
import unnamed.VideoByArtistsLoader;
import unnamed.VideoLoader;
import unnamed.VideoPlayClickListener;
import unnamed.YoutubeScraper;

/**
 * The videos of a tapped artist: the first page through VideoLoader, the next ones on scroll.
 */
public class VideoByArtistsActivity extends AppCompatActivity implements ScrollEndListener.OnEndListener {
    public VideoAdapter mAdapter;
    public ArrayList<VideoObject> mVideos = new ArrayList<>();
    /**
     * First holds the artist extra, also shown as the title. It is later replaced by the next-page
     * address, and an empty or null value stops further paging.
     */
    public String mUrl;
    public boolean mAdapterIsRefreshed;
    public RecyclerView recyclerView;

    public static void setNextPageUrl(VideoByArtistsActivity activity, String url) {
        activity.mUrl = url;
    }

    public static void setLoading(VideoByArtistsActivity activity, boolean loading) {
        activity.mAdapterIsRefreshed = loading;
    }

    public static ArrayList<VideoObject> getVideoList(VideoByArtistsActivity activity) {
        return activity.mVideos;
    }

    public static VideoAdapter getAdapter(VideoByArtistsActivity activity) {
        return activity.mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YoutubeScraper.init(getApplicationContext());
        setContentView(R.layout.view_list);
        mUrl = getIntent().getStringExtra("artists");
        setTitle(mUrl);
        mAdapter = new VideoAdapter(this);
        mAdapter.setOnItemClickListener(new VideoPlayClickListener(mAdapter));
        // A null entry is appended before each load starts, here for the first page.
        mVideos.add(null);
        mAdapter.setVideos(mVideos);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new ScrollEndListener(this));
        // Set before the first load, so a scroll end during it starts no second load.
        mAdapterIsRefreshed = true;
        new VideoLoader(this, this).start();
    }

    public void loadingFinished(String url) {
        mUrl = url;
    }

    @Override
    public void onEndReached() {
        if (!mAdapterIsRefreshed && !TextUtils.isEmpty(mUrl)) {
            mAdapterIsRefreshed = true;
            mVideos.add(null);
            // Posted rather than run at once, because onEndReached is called from a scroll
            // callback and RecyclerView rejects adapter change notifications there.
            recyclerView.post(new VideoByArtistsInsertNotifier(this));
            new VideoByArtistsLoader(this, this).start();
        }
    }
}
