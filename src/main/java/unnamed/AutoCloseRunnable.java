package unnamed;

import com.zenletra.floatingviewer.helper.PlayerServiceOnline;

/**
 * The sleep timer's countdown: once a second while the timer runs, takes a second off and sends the
 * time left.
 */
public class AutoCloseRunnable implements Runnable {
    public final PlayerServiceOnline service;

    public AutoCloseRunnable(PlayerServiceOnline service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (PlayerServiceOnline.isSleepTimerActive(service)) {
            service.sleepDuration -= 1000;
            PlayerServiceOnline.triggerStartTimer(service, service.sleepDuration);
            if (service.sleepDuration > 0) {
                service.delayHandler.postDelayed(this, 1000);
            }
        }
    }
}
