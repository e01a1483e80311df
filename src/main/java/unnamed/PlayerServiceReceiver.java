/*
 * Dispatches broadcast actions to the PlayerService passed in. It reads and writes the service's
 * fields directly (playerSettings, floatingRoot, videoQueue, currentIndex, isStopPending) and
 * calls its playback, layout and sleep-timer methods. Most cases are a single call; the list-click
 * and float-show cases change several settings in a fixed order. The two ads cases share
 * isStopPending: hiding for ads sets it, and the show-after-ads case resumes only if it is set and
 * then clears it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

public class PlayerServiceReceiver extends BroadcastReceiver {

    public final PlayerService service;

    public PlayerServiceReceiver (PlayerService service) {
        this.service = service;
    }
    @Override
    @SuppressLint("LongLogTag")
    public void onReceive(final Context context, Intent intent) {
        switch ( intent.getAction() ) {
            case "action.zenletra.floatingviewer.ACTION_ITEM_LISTVIEW_CLICKED":
            {
                // The services flag is set only while the activity runs, and it is never cleared
                // here.
                if ( service.playerSettings.isActivityRunning() )
                    service.playerSettings.setServices( true );

                // The player page is loaded first if it is not ready, and the video setup below
                // still runs straight after.
                if ( !service.isPlayerReady )
                    service.loadPlayerHtml();


                // With no app context, the window and queue stay untouched, so the click only
                // updates the flags above.
                if (service.getAppContext() != null){

                    service.floatingRoot.setVisibility(View.VISIBLE);

                    // The whole list and the start position come from the intent, and a missing
                    // position plays index 0. The queue is stored on the service and also passed
                    // to setRelatedVideos before playback starts at that position.
                    service.videoQueue = intent.getParcelableArrayListExtra( "videoLists" );
                    final int position_ = intent.getIntExtra( "videoPosition", 0 );

                    service.setRelatedVideos(service.videoQueue);
                    service.playVideoAt( position_ );

                    service.updateLayoutForMode();
                }

                break;
            }

            case "action.zenletra.floatingviewer.ACTION_UPDATE_SEEKBAR":
            {
                // This action is accepted but does nothing here, as ACTION_SCREEN_ON below also
                // does.
                break;
            }

            case "action.zenletra.floatingviewer.ACTION_MEDIA_BUFFERING_UPDATED":
            {
                // A missing percent extra reads as 0.
                int percen = intent.getIntExtra( "percen", 0);
                service.updateSecondaryProgress(percen);

                break;
            }

            case "action.zenletra.floatingviewer.INTENT_FLOAT_SHOW":
            {


                // The case acts only when the float status is above normalMode; at or below it,
                // the broadcast is ignored.
                if (service.playerSettings.getFloatStatus() > service.normalMode){
                    if (service.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        // In landscape with auto-rotate on and the screen unlocked, it drops back
                        // to normal mode, broadcasts a status bar color change and a request to
                        // rotate back, then relays out.
                        if (AppUtils.isAutoRotateEnabled(service.getApplicationContext()) && !service.isScreenLocked){

                            service.playerSettings.setFloatStatus(service.normalMode);

                            service.isFullScreen = false;

                            service.playerSettings.setColorStatus(false);

                            service.sendBroadcast( new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR") );

                            service.sendBroadcast( new Intent( "action.zenletra.floatingviewer.INTENT_BACK_ROTATE_SCREEN" ) );

                            service.updateLayoutForMode();

                        } else {
                            // In landscape where rotation cannot follow (auto-rotate off or screen
                            // locked), it keeps full screen and only broadcasts that.
                            service.broadcastFullScreen(true);
                        }
                    } else {
                        // In portrait it makes the same reset as above without the rotate request,
                        // and relays out before sending the show-ads-back-player broadcast.
                        service.playerSettings.setFloatStatus(service.normalMode);

                        service.isFullScreen = false;

                        service.playerSettings.setColorStatus(false);

                        service.sendBroadcast(new Intent ("action.zenletra.floatingviewer.INTENT_CHANGE_STATUSBAR_COLOR"));

                        service.updateLayoutForMode();

                        service.sendBroadcast(new Intent ("action.zenletra.floatingviewer.INTENT_SHOW_ADS_BACK_PLAYER"));

                    }
                }
            }
            break;

            case "action.zenletra.floatingviewer.ACTION_PLAY_NEXT_VIDEO":
            {
                service.playNextVideo();

                break;
            }

            case "action.zenletra.floatingviewer.ACTION_PLAY_BACK_VIDEO":
            {
                service.playPreviousVideo();

                break;
            }

            case "action.zenletra.floatingviewer.notification.play.pause":
            {
                service.togglePlayPause();
                break;
            }

            case "action.zenletra.floatingviewer.ACTION_NOTIFICATION_CLOSE":
            {
                // While the activity runs only the window closes. The sleep-timer close below
                // always passes false.
                service.closeFloatingPlayer(service.playerSettings.isActivityRunning());
                break;
            }

            case Intent.ACTION_SCREEN_ON:
            {

                break;
            }

            case Intent.ACTION_SCREEN_OFF:
            {
                service.handleEndOfVideo();
                break;
            }
            case "action.zenletra.floatingviewer.ACTION_SHOW_MESSAGE":
            {
                final String show = intent.getStringExtra( "show" );
                final String name = intent.getStringExtra( "name" );
                // String concatenation turns a missing extra into the text "null": show "Added"
                // with no name gives "Added null".
                service.showToast(show + " " + name);
                break;
            }
            case "action.zenletra.floatingviewer.ACTION_MEDIA_WAITING_FOR_LOADING":
            {
                // The progress view is only shown here; no case in this receiver hides it.
                service.playerProgress.setVisibility( View.VISIBLE );
                break;
            }
            case "action.zenletra.floatingviewer.ACTION_PLAY_THIS_POSITION":
            {
                // The index is stored on the service as well as played, and a missing extra gives
                // 0.
                service.currentIndex = intent.getIntExtra( "videoPosition", 0 );
                service.playVideoAt( service.currentIndex );
                break;
            }
            case "action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_END" :
            {
                service.cancelSleepTimer();
                break;
            }
            case "action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_CLOSE_APP" : {
                service.closeFloatingPlayer(false);
                break;
            }
            case "action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_START" : {
                service.startSleepTimer();
                break;
            }
            case "action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE":
            {
                service.applyThemeColors();
                break;
            }

            case "action.zenletra.floatingviewer.INTENT_PLAYER_SIZE_CHANGED":
            {
                service.updateLayoutForMode();
                break;
            }

            case "action.zenletra.floatingviewer.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE":
            {
                // Playback resumes only if a hide-for-ads left a stop pending and a video is
                // loaded; the flag is cleared either way.
                if (service.isStopPending && service.currentVideo != null ){
                    service.playWebVideo();
                    service.floatingRoot.setVisibility(View.VISIBLE);
                }
                service.isStopPending = false;
                break;
            }

            case "action.zenletra.floatingviewer.INTENT_HIDE_FLOATING_FOR_SHOW_ADS":
            {
                // The pause happens only when a video exists, but the pending flag and the hiding
                // happen regardless, so the show-after-ads case can restore the window.
                if (service.currentVideo != null ){
                    service.pauseVideo();
                }

                service.isStopPending = true;

                service.floatingRoot.setVisibility(View.GONE);

                break;
            }
        }
    }
}
