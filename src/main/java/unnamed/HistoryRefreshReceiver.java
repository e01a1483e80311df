/*
 * Broadcast receiver tied to one HistoryFragment that reloads that fragment's history when the
 * refresh-history action arrives; every other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HistoryRefreshReceiver extends BroadcastReceiver {
    public final HistoryFragment history;

    public HistoryRefreshReceiver(HistoryFragment history) {
        this.history = history;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String compares with equals, so a broadcast with a null action throws
        // NullPointerException here.
        switch (intent.getAction()) {
            case "action.zenletra.floatingviewer.ACTION_REFRESH_HISTORY":
                HistoryFragment.refreshHistory(this.history);
                break;
        }
    }
}
