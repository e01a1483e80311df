package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Applies the page's reports on the main thread. Kind 7 is a player state (0 ended, 1 playing,
 * 2 paused, 3 buffering); kind 8 is a time report in milliseconds, "state" being the current time.
 */
public class ProgressCallback implements Handler.Callback {
    public final PlayerService service;

    public ProgressCallback(PlayerService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        int state = data.getInt("state");
        switch (data.getInt("message1")) {
            case 7:
                if (state == 0) {
                    // The video ended: the player handler moves on through the queue rules.
                    service.updatePlayingState(false);
                    service.messageHandler.sendEmptyMessage(4);
                } else if (state == 1) {
                    service.updatePlayingState(true);
                    service.playerProgress.setVisibility(View.GONE);
                } else if (state == 2) {
                    service.updatePlayingState(false);
                } else if (state == 3) {
                    service.playerProgress.setVisibility(View.VISIBLE);
                }
                service.autoResumePlayback();
                break;
            case 8:
                service.totalDuration = data.getInt("totaltime");
                service.seekBar.setMax(service.totalDuration);
                service.seekBar2.setMax(service.totalDuration);
                service.updateProgressUi(state);
                service.playerProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return true;
    }
}
