/*
 * Routes the player's broadcasts to the online player service, one branch per action string, and
 * keeps no state of its own: settings, flags, queue and views all live on the service. A list
 * click loads the player page if it is not ready, then sets the queue, refreshes it and plays the
 * chosen position. Float-show leaves full screen for the portrait mode, or asks for full screen
 * when landscape cannot rotate back. Sleep timer, theme, size, notification and ad actions each go
 * to one service call, and the two ad actions toggle the hidden flag that the reopen branch
 * checks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

public class PlayerServiceOnlineReceiver extends BroadcastReceiver {
    /**
     * Every branch reads or changes only this service's state, through its static accessors and
     * trigger methods.
     */
    public final PlayerServiceOnline service;

    public PlayerServiceOnlineReceiver(PlayerServiceOnline service) {
        super();
        this.service = service;

    }
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        // At most one branch runs; an action that matches none is ignored.
        String action = intent.getAction();
        if ("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED".equals(action)) {
            // The services flag is set only while the main screen runs; it is never cleared here.
            if (PlayerServiceOnline.getSettings(service).isActivityRunning()) {
                PlayerServiceOnline.getSettings(service).setServices(true);
            }

            // The page load is started before the app-context check below, so it runs even when
            // the branch returns early.
            if (!PlayerServiceOnline.isPlayerReadyOf(service)) {
                PlayerServiceOnline.triggerLoadPlayerHtml(service);
            }

            // Stops here when there is no app context; by then the player page is already loading.
            if (service.getAppContext() == null) {
                return;
            }
            PlayerServiceOnline.getFloatingLayout(service).setVisibility(View.VISIBLE);
            // The queue must be stored before it is read back for the queue update and before
            // playVideoAt, which plays the index from this list; a missing position extra plays
            // the first video (0).
            PlayerServiceOnline.setVideoQueue(service, intent.getParcelableArrayListExtra("videoLists"));
            int position = intent.getIntExtra("videoPosition", 0);
            PlayerServiceOnline.triggerUpdateQueue(service, PlayerServiceOnline.triggerGetQueue(service));
            service.playVideoAt(position);

            PlayerServiceOnline.triggerLayoutUpdate(service);
        } else if ("action.zenletra.floatingviewer.ACTION_UPDATE_SEEKBAR".equals(action)) {
            // Seekbar updates need no handling here.
        } else if ("action.zenletra.floatingviewer.ACTION_MEDIA_BUFFERING_UPDATED".equals(action)) {
            // Buffering progress is shown as the seek bar's secondary progress; a missing extra
            // gives 0.
            int percen = intent.getIntExtra("percen", 0);
            PlayerServiceOnline.triggerSecondaryProgress(service, percen);

        } else if ("action.zenletra.floatingviewer.INTENT_FLOAT_SHOW".equals(action)) {
            // Acts only while the player is in full-screen mode.
            if (PlayerServiceOnline.getSettings(service).getFloatStatus() > PlayerServiceOnline.getPortraitMode(service)) {

                // In landscape the player shrinks only when rotation is enabled and the screen is
                // not locked; otherwise it stays large and full screen is asked for.
                if (service.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isAutoRotateEnabled(service.getApplicationContext()) && !PlayerServiceOnline.isLockedOf(service)) {

                        // Setting the float status to the portrait mode value leaves the
                        // full-screen range tested above, so a repeated broadcast does nothing.
                        PlayerServiceOnline.getSettings(service).setFloatStatus(PlayerServiceOnline.getPortraitMode(service));
                        PlayerServiceOnline.setExpanded(service, false);
                        PlayerServiceOnline.getSettings(service).setColorStatus(false);

                        service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        // Only the landscape path asks the screen to rotate back; the portrait
                        // path below sends the ad broadcast instead.
                        service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        PlayerServiceOnline.triggerLayoutUpdate(service);
                    }else {
                        // Rotation is off or the player is locked, so the player stays large and
                        // full screen is requested with true.
                        PlayerServiceOnline.triggerFullScreenBroadcast(service, true);
                    }
                } else {
                    PlayerServiceOnline.getSettings(service).setFloatStatus(PlayerServiceOnline.getPortraitMode(service));
                    PlayerServiceOnline.setExpanded(service, false);
                    PlayerServiceOnline.getSettings(service).setColorStatus(false);

                    service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                    PlayerServiceOnline.triggerLayoutUpdate(service);

                    service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER"));
                }
            }
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_NEXT_VIDEO".equals(action)) {
            PlayerServiceOnline.triggerNext(service);
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_BACK_VIDEO".equals(action)) {
            PlayerServiceOnline.triggerPrevious(service);
        } else if ("action.zenletra.floatingviewer.notification.play.pause".equals(action)) {

            // The service decides whether this pauses or resumes, from its own playing state.
            service.togglePlayPause();
        } else if ("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE".equals(action)) {
            // While the main screen runs only the window closes.
            PlayerServiceOnline.triggerResetPlayer(service, PlayerServiceOnline.getSettings(service).isActivityRunning());

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Screen on needs no handling here.
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Turning the screen off pauses through the lock path; turning it on resumes nothing.
            PlayerServiceOnline.triggerPauseForLock(service);
        } else if ("action.zenletra.floatingviewer.ACTION_SHOW_MESSAGE".equals(action)) {

            String name = intent.getStringExtra("name");
            String show = intent.getStringExtra("show");
            // The toast reads "show name"; a missing extra appears as the text "null" through
            // string concatenation.
            service.showToast(show + " " + name);

        } else if ("action.zenletra.floatingviewer.ACTION_MEDIA_WAITING_FOR_LOADING".equals(action)) {
            PlayerServiceOnline.getProgressBar(service).setVisibility(View.VISIBLE);
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_THIS_POSITION".equals(action)) {
            int position = intent.getIntExtra("videoPosition", 0);
            // The index is stored first and read back, so playVideoAt and later next/previous
            // calls use the same position.
            PlayerServiceOnline.setQueueIndex(service, position);
            service.playVideoAt(PlayerServiceOnline.getQueueIndex(service));
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_END")) {
            // The timer end only cancels the countdown, while the close-app action below also
            // resets the player.
            service.cancelSleepTimer();
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP")) {
            // Unlike the notification close, this always passes false, whatever the main screen's
            // state.
            PlayerServiceOnline.triggerResetPlayer(service, false);
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_START")) {
            PlayerServiceOnline.triggerSleepTimer(service);
        } else if ("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE".equals(action)) {
            // A theme change only re-applies colours; the player's layout is left as it is.
            PlayerServiceOnline.triggerBindTheme(service);
        } else if ("action.zenletra.floatingviewer.INTENT_PLAYER_SIZE_CHANGED".equals(action)) {
            PlayerServiceOnline.triggerLayoutUpdate(service);
        } else if ("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE".equals(action)) {
            // Reopens only if the player was hidden for ads and a video exists. The flag is
            // cleared either way.
            if (PlayerServiceOnline.isFloatingHiddenOf(service) && PlayerServiceOnline.getCurrentVideoOf(service) != null) {
                service.resumeVideo();
                PlayerServiceOnline.getFloatingLayout(service).setVisibility(View.VISIBLE);

            }
            PlayerServiceOnline.setFloatingHidden(service, false);
        } else if ("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS".equals(action)) {
            // The flag is set and the window hidden even when there is no video to pause.
            if (PlayerServiceOnline.getCurrentVideoOf(service) != null) {
                // Pausing happens first so playback stops before the window goes; the reopen
                // branch resumes only when a current video exists.
                service.pauseVideo();

            }
            PlayerServiceOnline.setFloatingHidden(service, true);
            PlayerServiceOnline.getFloatingLayout(service).setVisibility(View.GONE);
        }
    }
}
