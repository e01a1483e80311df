package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

/**
 * Takes the player page's reports. Bundle key "message1" 7 is a state change ("state" is the
 * page's player state), 8 a time report ("state" and "totaltime" in milliseconds).
 */
public class HandlerCallback implements Handler.Callback {
    public final PlayerServiceOnline service;

    public HandlerCallback(PlayerServiceOnline service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int state = msg.getData().getInt("state");
        switch (msg.getData().getInt("message1")) {
            case 7:
                if (state == 0) {
                    // The video ended: the player handler plays the next one.
                    PlayerServiceOnline.getPlayerHandler(service).sendEmptyMessage(4);
                } else if (state == 3) {
                    PlayerServiceOnline.getProgressBar(service).setVisibility(View.VISIBLE);
                } else if (state == 1 || state == 2) {
                    PlayerServiceOnline.triggerPlayingState(service, state == 1);
                    PlayerServiceOnline.getProgressBar(service).setVisibility(View.GONE);
                    service.autoPlayIfNeeded();
                }
                break;
            case 8:
                int total = msg.getData().getInt("totaltime");
                PlayerServiceOnline.setVideoDuration(service, total);
                PlayerServiceOnline.getMainSeekBar(service).setMax(total);
                PlayerServiceOnline.getSecondSeekBar(service).setMax(total);
                PlayerServiceOnline.triggerUpdateProgress(service, state);
                PlayerServiceOnline.getProgressBar(service).setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
