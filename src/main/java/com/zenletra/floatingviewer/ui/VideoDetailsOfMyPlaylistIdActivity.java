/*
 * Shows the videos saved in one of the user's playlists, read from the database by the id passed
 * from MyPlaylistActivity. A swipe in either direction removes that video through PlaylistDialogs.
 * refresh then rereads the whole list, so the adapter matches the database. A tap plays the videos
 * through VideoPlayClickListener.
 */
package com.zenletra.floatingviewer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zenletra.floatingviewer.R;

import unnamed.BookmarkDao;
import unnamed.CloseActivityListener;
import unnamed.PlaylistDialogs;
import unnamed.VideoAdapter;
import unnamed.VideoPlayClickListener;

/**
 * The videos of one saved playlist; a tap plays them, a swipe removes one from the playlist.
 */
public class VideoDetailsOfMyPlaylistIdActivity extends AppCompatActivity {
    public VideoAdapter adapter;
    public int playlistId;
    /**
     * Drag flags of 0 and onMove returning false disable reordering; only left and right swipes
     * act.
     */
    public ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            // The position is read before refresh replaces the list, so it still points at the
            // swiped video.
            PlaylistDialogs.removeVideoFromPlaylist(VideoDetailsOfMyPlaylistIdActivity.this, adapter.getVideos().get(holder.getAdapterPosition()));
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // 0 when the extra is missing.
        playlistId = getIntent().getIntExtra("playlistId", 0);
        setTitle(getIntent().getStringExtra("playlistName"));
        findViewById(R.id.btn_back).setOnClickListener(new CloseActivityListener(this));
        adapter = new VideoAdapter(this);
        adapter.setOnItemClickListener(new VideoPlayClickListener(adapter));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        refresh();
    }

    public void refresh() {
        // Each loaded video carries playlistId, which getVideosByPlaylist sets.
        adapter.setVideos(new BookmarkDao(this).getVideosByPlaylist(playlistId));
    }
}
