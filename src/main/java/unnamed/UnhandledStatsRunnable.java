/*
 * Throws an AssertionError naming the unexpected message code when run. CacheStats posts it for
 * codes outside 0 to 4.
 */
package unnamed;

import android.os.Message;

public class UnhandledStatsRunnable implements Runnable {
    public final CacheStats.StatsHandler handler;

    public final Message message;

    public UnhandledStatsRunnable(CacheStats.StatsHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        throw new AssertionError("Unhandled stats message." + message.what);
    }
}
