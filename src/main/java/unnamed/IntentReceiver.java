/*
 * Relays app broadcasts to the main activity by action name: a color style change reapplies the
 * colors, two actions show or hide ads, and the add-to-playlist action opens the playlist dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenletra.floatingviewer.MainActivity;

public class IntentReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public IntentReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action that matches none of these four is ignored.
        String action = intent.getAction();
        if (action.equals("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE")) {
            this.activity.applyColorStyle();
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER")) {
            MainActivity.showBackPlayerAds(this.activity);
        } else if ("action.zenletra.floatingviewer.INTENT_HIDDEN_ADS_WHEN_PLAYING".equals(action)) {
            MainActivity.hideAdsWhenPlaying(this.activity);
        } else if ("action.zenletra.floatingviewer.INTENT_SHOW_DIALOG_ADD_PLAYLIST".equals(action)) {
            // The video comes from the "videoObject" parcelable extra, and the dialog uses the
            // receiving context rather than the activity.
            PlaylistDialogs.showAddToPlaylistDialog(context, intent.getParcelableExtra("videoObject"));
        }
    }
}
