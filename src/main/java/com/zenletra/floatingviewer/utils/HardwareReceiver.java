/*
 * Registers one receiver for the close-system-dialogs broadcast and turns its reason extra into
 * listener calls. setListener must run before a broadcast arrives. register must come before
 * unregister, since unregistering a receiver that was never registered throws.
 */
package com.zenletra.floatingviewer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system-dialog close broadcast: the home key gives onHardwareEvent, the recent-apps
 * key gives onSecondaryHardwareEvent.
 */
public class HardwareReceiver {
    public interface Listener {
        void onHardwareEvent();

        void onSecondaryHardwareEvent();
    }

    public final Context context;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public Listener listener;
    /**
     * A single receiver instance, so unregister removes exactly what register added.
     */
    public final KeyReceiver receiver = new KeyReceiver();

    public HardwareReceiver(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public class KeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // The literal is tested first, so a missing reason is ignored; any other reason is
            // ignored too.
            if ("homekey".equals(reason)) {
                listener.onHardwareEvent();
            } else if ("recentapps".equals(reason)) {
                listener.onSecondaryHardwareEvent();
            }
        }
    }
}
