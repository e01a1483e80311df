/*
 * Keeps two hidden full-width overlay strips, one at the top and one at the bottom of the screen,
 * and changes them in response to six broadcasts. onCreate adds both strips to the WindowManager
 * and registers ZoneReceiver, and onDestroy undoes both steps. The SHOW action resets both strips
 * to the unmarked colour and makes them visible, HIDDEN removes them from view, and each
 * MOVE/REMOVE pair sets or clears the marked colour of one strip. onBind returns null, so the
 * service can only be started, not bound.
 */
package com.zenletra.floatingviewer.helper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenletra.floatingviewer.R;

import unnamed.AppUtils;
import unnamed.CompatHelper;

/**
 * Companion service of the floating players: the drop zones shown while their window is dragged.
 * A drop on the top zone goes full screen, a drop on the bottom zone closes the player. The
 * players start it in onCreate and stop it when they are destroyed.
 */
public class ServiceFloating extends Service {
    /**
     * Set first in onCreate, because addZone and onDestroy both use it.
     */
    public WindowManager windowManager;
    public TextView topZone;
    public TextView bottomZone;
    /**
     * Final and created with the service, so the same receiver object is registered and
     * unregistered.
     */
    public final ZoneReceiver zoneReceiver = new ZoneReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients use startService and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        topZone = addZone(R.string.floating_full_screen, Gravity.TOP);
        bottomZone = addZone(R.string.floating_close, Gravity.BOTTOM);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.zenletra.floatingviewer.INTENT_SHOW_DELETE_FLOATING");
        filter.addAction("action.zenletra.floatingviewer.INTENT_HIDDEN_DELETE_FLOATING");
        filter.addAction("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_BOTTOM");
        filter.addAction("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_BOTTOM");
        filter.addAction("action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_TOP");
        filter.addAction("action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_TOP");
        registerReceiver(zoneReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver goes first so that no broadcast reaches a strip after it has been removed.
        unregisterReceiver(zoneReceiver);
        // Each strip is added once in onCreate, so it is removed once here.
        windowManager.removeView(topZone);
        windowManager.removeView(bottomZone);
    }

    /** A full-width zone at the top or bottom edge, over other apps, added hidden. */
    public TextView addZone(int text, int gravity) {
        // Builds a centred white-text strip of height floating_zone_height, using the overlay
        // window type from AppUtils, and adds it to the window manager. The strip starts GONE and
        // is shown later by the SHOW action.
        TextView zone = new TextView(this);
        zone.setText(text);
        zone.setTextColor(CompatHelper.getColor(this, R.color.white));
        zone.setGravity(Gravity.CENTER);
        // Starts hidden; only the SHOW action makes it visible.
        zone.setVisibility(View.GONE);
        // Not touchable, so the drag goes on reaching the player's window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.floating_zone_height), AppUtils.getOverlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // Gravity TOP or BOTTOM pins the full-width strip to that screen edge.
        params.gravity = gravity;
        windowManager.addView(zone, params);
        return zone;
    }

    public void mark(TextView zone, boolean marked) {
        // Chooses between the two zone colours; visibility is left to the receiver.
        zone.setBackgroundColor(CompatHelper.getColor(this, marked ? R.color.floating_zone_marked : R.color.floating_zone));
    }

    public class ZoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the six filtered actions arrive here, and an action that matches no case does
            // nothing.
            switch (intent.getAction()) {
                case "action.zenletra.floatingviewer.INTENT_SHOW_DELETE_FLOATING":
                    // Both strips are unmarked before they are shown, so a highlight from an
                    // earlier drag does not carry over.
                    mark(topZone, false);
                    mark(bottomZone, false);
                    topZone.setVisibility(View.VISIBLE);
                    bottomZone.setVisibility(View.VISIBLE);
                    break;
                case "action.zenletra.floatingviewer.INTENT_HIDDEN_DELETE_FLOATING":
                    topZone.setVisibility(View.GONE);
                    bottomZone.setVisibility(View.GONE);
                    break;
                case "action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_BOTTOM":
                    mark(bottomZone, true);
                    break;
                case "action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_BOTTOM":
                    mark(bottomZone, false);
                    break;
                case "action.zenletra.floatingviewer.INTENT_MOVE_TO_FLOATING_TOP":
                    mark(topZone, true);
                    break;
                case "action.zenletra.floatingviewer.INTENT_REMOVE_TO_FLOATING_TOP":
                    mark(topZone, false);
                    break;
            }
        }
    }
}
