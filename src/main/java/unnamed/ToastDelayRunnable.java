package unnamed;

import com.zenletra.floatingviewer.helper.PlayerService;

/**
 * Counts the running sleep timer down once a second; setSleepTimer keeps the remainder and
 * broadcasts it (INTENT_TIMER_SENDER). Stops when the timer is cancelled or runs out.
 */
public class ToastDelayRunnable implements Runnable {
    public final PlayerService service;

    public ToastDelayRunnable(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isSleepTimerRunning && service.sleepTimerMs > 0) {
            service.sleepTimerMs -= 1000;
            service.setSleepTimer(service.sleepTimerMs);
            service.mainHandler.postDelayed(this, 1000L);
        }
    }
}
