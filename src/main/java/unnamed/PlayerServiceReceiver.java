package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

/**
 * Dispatches player broadcasts to the owning service by action string. Actions not listed here are
 * ignored.
 */
public class PlayerServiceReceiver extends BroadcastReceiver {
    public final PlayerServiceOnline service;

    public PlayerServiceReceiver(PlayerServiceOnline service) {
        super();
        this.service = service;

    }
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED".equals(action)) {
            // Current playback is paused before switching to the clicked list.
            if (service.mPlayer.isPlaying()) {
                service.mPlayer.setPaused(true);
            }

            if (!service.isFullscreen) {
                service.topLayoutFullscreen();
            }

            // Stops here when there is no app context; by then the player is already paused and
            // fullscreen.
            if (service.getAppContext() == null) {
                return;
            }
            service.button.setVisibility(View.VISIBLE);
            // The clicked list becomes both the shown list and the play queue, as the same
            // reference. A missing position defaults to 0.
            service.mVideoList = intent.getParcelableArrayListExtra("videoLists");
            int position = intent.getIntExtra("videoPosition", 0);
            service.mVideoListToPlay = service.mVideoList;
            service.playVideoAt(position);

            service.voidShrinkScreen();
        } else if ("action.zenletra.floatingviewer.ACTION_UPDATE_SEEKBAR".equals(action)) {
            // Seekbar updates need no handling here.
        } else if ("action.zenletra.floatingviewer.ACTION_MEDIA_BUFFERING_UPDATED".equals(action)) {
            int percen = intent.getIntExtra("percen", 0);
            service.setBufferingPercent(percen);

        } else if ("action.zenletra.floatingviewer.INTENT_FLOAT_SHOW".equals(action)) {
            // Acts only while the player is taller than the shrunk size.
            if (service.mPlayer.getPlayerHeight() > service.mLayoutJustMakeSize) {

                // In landscape the player shrinks only when rotation is enabled and it is not
                // already playing fullscreen; otherwise it stays large and is marked as
                // fullscreen.
                if (service.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppUtils.isRotationEnabled(service.getApplicationContext()) && !service.isPlayingFullscreen) {

                        service.mPlayer.setPlayerHeight(service.mLayoutJustMakeSize);
                        service.isAbleToOpenScreen = false;
                        service.mPlayer.setFullscreen(false);

                        service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                        // Only the landscape path also asks for the screen to rotate back.
                        service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN"));
                        service.voidShrinkScreen();
                    }else {
                        service.isPlayingFullscreen = true;
                    }
                } else {
                    service.mPlayer.setPlayerHeight(service.mLayoutJustMakeSize);
                    service.isAbleToOpenScreen = false;
                    service.mPlayer.setFullscreen(false);

                    service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));
                    service.voidShrinkScreen();

                    // Only the portrait path also asks for the ad to be shown behind the player.
                    service.sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER"));
                }
            }
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_NEXT_VIDEO".equals(action)) {
            service.playNextVideo();
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_BACK_VIDEO".equals(action)) {
            service.playBackVideo();
        } else if ("action.zenletra.floatingviewer.notification.play.pause".equals(action)) {

            service.voidPlayOrPause();
        } else if ("action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE".equals(action)) {
            // Passes whether playback was running at the moment of closing.
            service.voidClose(service.mPlayer.isPlaying());

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Screen on needs no handling here.
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.voidScreenOff();
        } else if ("action.zenletra.floatingviewer.ACTION_SHOW_MESSAGE".equals(action)) {

            String name = intent.getStringExtra("name");
            String show = intent.getStringExtra("show");
            // A missing extra shows up as the text "null" in the message.
            service.showMessage(show + " " + name);

        } else if ("action.zenletra.floatingviewer.ACTION_MEDIA_WAITING_FOR_LOADING".equals(action)) {
            service.loadingProgressButton.setVisibility(View.VISIBLE);
        } else if ("action.zenletra.floatingviewer.ACTION_PLAY_THIS_POSITION".equals(action)) {
            int i = intent.getIntExtra("videoPosition", 0);
            // The played position is stored before playing so both stay in step.
            service.mPlayedPosition = i;
            service.playVideoAt(service.mPlayedPosition);
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_END")) {
            service.sleepTimerEnds();
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP")) {
            service.voidClose(false);
        } else if (action.equals("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_START")) {
            service.setSleepTimer();
        } else if ("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE".equals(action)) {
            service.changeColorScheme();
        } else if ("action.zenletra.floatingviewer.INTENT_PLAYER_SIZE_CHANGED".equals(action)) {
            service.voidShrinkScreen();
        } else if ("action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE".equals(action)) {
            // Reopens only if the player was hidden for ads and a zoom view exists. The flag is
            // cleared either way.
            if (service.mHiddenForAds && service.mZoomScreen != null) {
                service.openFullScreen();
                service.button.setVisibility(View.VISIBLE);

            }
            service.mHiddenForAds = false;
        } else if ("action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS".equals(action)) {
            // The flag is set and the button hidden even when there is no zoom view to hide.
            if (service.mZoomScreen != null) {
                service.hideFullScreen();

            }
            service.mHiddenForAds = true;
            service.button.setVisibility(View.GONE);
        }
    }
}
