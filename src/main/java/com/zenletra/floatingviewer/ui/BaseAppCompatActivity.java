/*
 * Gives each subclass a receiver for nine app actions, registered in onCreate and unregistered in
 * onDestroy, and a set of static helpers that control screen orientation and colour. The two flags
 * isScreen and screenLocked are read by updateOrientation; lockScreen and unlockScreen change
 * screenLocked and apply the result at once. applyColorStyle is an instance method that subclasses
 * extend, and the static version only forwards to it.
 */
package com.zenletra.floatingviewer.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.AppActionReceiver;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DelayedScreenChangeTask;

/**
 * Base of the screens that follow the player: it registers AppActionReceiver, whose broadcasts
 * reach the static accessors below (orientation, lock, full screen, colour style).
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; it is null until then.
     */
    public Activity context;
    /**
     * Changed only through setScreen; together with screenLocked and the system auto-rotate
     * setting, it decides what updateOrientation requests.
     */
    public boolean isScreen = false;
    public boolean screenLocked = false;
    public AppActionReceiver actionReceiver = new AppActionReceiver(this);

    public static void setScreen(BaseAppCompatActivity activity, boolean isScreen) {
        activity.isScreen = isScreen;
    }

    /**
     * Rotation follows the sensor only while the player is expanded, auto-rotate is on and the
     * screen is not locked; otherwise the screen stays portrait.
     */
    public static void updateOrientation(BaseAppCompatActivity activity) {
        // For example, with isScreen true, no lock and auto-rotate on, the sensor decides; turning
        // auto-rotate off makes the next call request portrait.
        if (activity.isScreen && !activity.screenLocked && AppUtils.isAutoRotateEnabled(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void changeScreenAfter(BaseAppCompatActivity activity, int milliseconds) {
        // The activity is passed as both constructor arguments; each call starts its own task.
        new DelayedScreenChangeTask(activity, activity, milliseconds).start();
    }

    public static boolean isScreenLocked(BaseAppCompatActivity activity) {
        return activity.screenLocked;
    }

    public static void lockScreen(BaseAppCompatActivity activity) {
        activity.screenLocked = true;
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current when this is called.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static void unlockScreen(BaseAppCompatActivity activity) {
        activity.screenLocked = false;
        // Clears the lock and then re-runs the rule in updateOrientation instead of restoring any
        // earlier value.
        updateOrientation(activity);
    }

    public static void applyColorStyle(BaseAppCompatActivity activity) {
        activity.applyColorStyle();
    }

    public static void setFullScreen(BaseAppCompatActivity activity, boolean fullScreen) {
        // true requests portrait and false requests sensor landscape; isScreen and screenLocked
        // are not consulted.
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void applyColorStyle() {
        // Reads a new AppPreferences on each call, so the latest saved primary colour is used.
        getWindow().setStatusBarColor(new AppPreferences(this).getColors().getPrimaryColor());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.zenletra.floatingviewer.INTENT_IS_SCREEN");
        filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_SCREEN");
        filter.addAction("action.zenletra.floatingviewer.INTENT_LOCK_SCREEN");
        filter.addAction("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE");
        filter.addAction("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP");
        filter.addAction("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN");
        filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE");
        filter.addAction("action.zenletra.floatingviewer.INTENT_CHANGE_FULL_SCREEN");
        filter.addAction("action.zenletra.floatingviewer.ACTION_FORCE");
        // Registered after super.onCreate; MainActivity registers its own receiver later in its
        // own onCreate.
        registerReceiver(actionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(actionReceiver);
    }
}
