/*
 * Launch screen: onCreate sets up preferences and views, attaches click handling to the search and
 * playlist buttons, builds a Handler with HomeMessageHandler, and starts VersionCheckTask. Code
 * outside this class updates loadingView, mainView, configLoaded and versionApp through the static
 * accessors. postMessage wraps an int code in a Message for that handler. A click on the search
 * button opens MainActivity, and a click on the other button opens MyPlaylistActivity.
 */
package com.zenletra.floatingviewer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenletra.floatingviewer.MainActivity;
import com.zenletra.floatingviewer.R;

import unnamed.AppPreferences;
import unnamed.HomeMessageHandler;
import unnamed.VersionCheckTask;

/**
 * Launcher: shows the loading view while VersionCheckTask reads the remote settings, then the main
 * view with the ways into the app (search screen, own playlists, history list).
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public View loadingView;
    public View mainView;
    /**
     * Written only through setConfigLoaded.
     */
    public boolean configLoaded = false;
    public String versionApp;
    public AppPreferences preferences;
    /**
     * Built in onCreate before VersionCheckTask starts, so the task can post messages as soon as
     * it runs.
     */
    public Handler handler;

    public static View getLoadingView(HomeActivity activity) {
        return activity.loadingView;
    }

    public static View getMainView(HomeActivity activity) {
        return activity.mainView;
    }

    public static void setConfigLoaded(HomeActivity activity, boolean loaded) {
        activity.configLoaded = loaded;
    }

    public static void setVersionApp(HomeActivity activity, String version) {
        activity.versionApp = version;
    }

    public static AppPreferences getPreferences(HomeActivity activity) {
        return activity.preferences;
    }

    /**
     * HomeMessageHandler reads the code from the message's data under "message".
     */
    public void postMessage(int what) {
        // obtainMessage reuses pooled messages and sets the target to this handler; getData
        // creates the Bundle when it is absent.
        Message msg = handler.obtainMessage();
        msg.getData().putInt("message", what);
        handler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        preferences = new AppPreferences(this);
        loadingView = findViewById(R.id.view_loading);
        mainView = findViewById(R.id.view_main);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_my_playlist).setOnClickListener(this);
        // Created on the main thread in onCreate, so HomeMessageHandler runs on the UI thread and
        // can change the views.
        handler = new Handler(new HomeMessageHandler(this));
        // Started last, once the views, preferences and handler it may use are all set.
        new VersionCheckTask(this, this).start();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons get this listener, so any click other than search opens the
        // playlist screen.
        if (v.getId() == R.id.btn_search) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MyPlaylistActivity.class));
        }
    }
}
