/*
 * Pages through the videos of an online playlist. onCreate starts PlaylistVideosTask for the first
 * page, and onEndReached starts PlaylistVideoLoadMoreTask for each later one. The videos list is
 * shared with the adapter, and the static accessors expose the list, adapter, next-page token and
 * loading flag to that code. The activity must be started with a PlaylistObject under the
 * "playlistObject" extra, as AppUtils.openPlaylist does, or onCreate fails at getTitle.
 */
package com.zenletra.floatingviewer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zenletra.floatingviewer.R;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;

import unnamed.PlaylistInsertNotifier;
import unnamed.PlaylistVideoLoadMoreTask;
import unnamed.PlaylistVideosTask;
import unnamed.ScrollEndListener;
import unnamed.VideoAdapter;
import unnamed.VideoPlayClickListener;
import unnamed.YoutubeScraper;

/**
 * The videos of an opened playlist, paged; a tap plays them.
 */
public class VideoByPlaylistIdActivity extends AppCompatActivity implements ScrollEndListener.OnEndListener {
    public PlaylistObject playlist;
    public VideoAdapter videoAdapter;
    public ArrayList<VideoObject> videos = new ArrayList<>();
    /**
     * Null until something stores one. Empty or null means there is no further page, so
     * onEndReached does nothing.
     */
    public String nextPageToken;
    public boolean loading;
    public RecyclerView recyclerView;

    public static VideoAdapter getVideoAdapter(VideoByPlaylistIdActivity activity) {
        return activity.videoAdapter;
    }

    public static ArrayList<VideoObject> getVideos(VideoByPlaylistIdActivity activity) {
        return activity.videos;
    }

    public static String getNextPageToken(VideoByPlaylistIdActivity activity) {
        return activity.nextPageToken;
    }

    public static void setNextPageToken(VideoByPlaylistIdActivity activity, String token) {
        activity.nextPageToken = token;
    }

    public static void setLoading(VideoByPlaylistIdActivity activity, boolean loading) {
        activity.loading = loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YoutubeScraper.init(getApplicationContext());
        setContentView(R.layout.view_list);
        playlist = getIntent().getParcelableExtra("playlistObject");
        setTitle(playlist.getTitle());
        videoAdapter = new VideoAdapter(this);
        videoAdapter.setOnItemClickListener(new VideoPlayClickListener(videoAdapter));
        videos.add(null);
        videoAdapter.setVideos(videos);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new ScrollEndListener(this));
        // Raised before the first task, so scroll ends during it are ignored until setLoading
        // clears the flag.
        loading = true;
        new PlaylistVideosTask(this).start();
    }

    @Override
    public void onEndReached() {
        // Example: a token is set and no load is running, so a null entry is appended, the insert
        // is notified on the next frame and a task fetches the page. A second scroll end meanwhile
        // sees loading true and returns.
        if (!loading && !TextUtils.isEmpty(nextPageToken)) {
            loading = true;
            videos.add(null);
            recyclerView.post(new PlaylistInsertNotifier(this));
            new PlaylistVideoLoadMoreTask(this, this).start();
        }
    }
}
