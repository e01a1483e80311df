/*
 * Lists the saved playlists from the database and opens a tapped one in
 * VideoDetailsOfMyPlaylistIdActivity, passing its id and name as extras. refreshPlaylists is the
 * one place that reloads the list and toggles the empty text. It runs once in onCreate, and a
 * receiver for the refresh action is registered in onCreate and unregistered in onDestroy. The
 * new-playlist button hands off to PlaylistDialogs.
 */
package com.zenletra.floatingviewer.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenletra.floatingviewer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabase;
import unnamed.ItemAdapter;
import unnamed.Playlist;
import unnamed.PlaylistDialogs;
import unnamed.PlaylistRefreshReceiver;
import unnamed.PlaylistRepository;

/**
 * The user's saved playlists: new, rename, delete, and a tap opens the playlist's videos.
 */
public class MyPlaylistActivity extends AppCompatActivity implements ItemAdapter.ItemActionListener, View.OnClickListener {
    public ItemAdapter adapter;
    public View emptyView;
    public PlaylistRefreshReceiver refreshReceiver;

    /**
     * Reads every playlist anew, replaces the adapter's items and shows the empty text only when
     * the list is empty. It is static and takes the activity, so code that holds an activity
     * reference can call it.
     */
    public static void refreshPlaylists(MyPlaylistActivity activity) {
        List<Playlist> playlists = new PlaylistRepository(AppDatabase.getInstance(activity)).getAll();
        activity.adapter.setItems(playlists);
        activity.emptyView.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_playlist);
        emptyView = findViewById(R.id.txt_empty);
        findViewById(R.id.btn_new_playlist).setOnClickListener(this);
        // Starts empty; refreshPlaylists fills it after the recycler view is wired.
        adapter = new ItemAdapter(this, new ArrayList<Playlist>());
        adapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshPlaylists(this);
        refreshReceiver = new PlaylistRefreshReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST"));
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        PlaylistDialogs.showNewPlaylistDialog(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Playlist playlist = adapter.items.get(position);
        Intent intent = new Intent(this, VideoDetailsOfMyPlaylistIdActivity.class);
        intent.putExtra("playlistId", playlist.getPlaylistId());
        intent.putExtra("playlistName", playlist.getName());
        startActivity(intent);
    }
}
