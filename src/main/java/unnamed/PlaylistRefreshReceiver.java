/*
 * Refreshes the playlists of the MyPlaylistActivity it was built with when the refresh-playlist
 * broadcast arrives. Intents with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenletra.floatingviewer.ui.MyPlaylistActivity;

public class PlaylistRefreshReceiver extends BroadcastReceiver {

    public final MyPlaylistActivity activity;

    public PlaylistRefreshReceiver(MyPlaylistActivity myPlaylistActivity) {
        activity = myPlaylistActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.zenletra.floatingviewer.ACTION_REFRESH_MYPLAYLIST")) {
            MyPlaylistActivity.refreshPlaylists(activity);
        }
    }
}
