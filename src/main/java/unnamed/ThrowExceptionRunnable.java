/*
 * Rethrows the stored exception, wrapped in a RuntimeException, on whichever thread runs it,
 * ending that thread's work unless the exception is caught.
 */
package unnamed;

public class ThrowExceptionRunnable implements Runnable {
    public final ImageCallback callback;
    public final Exception exception;

    public ThrowExceptionRunnable(ImageCallback callback, Exception e) {
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        throw new RuntimeException(exception);
    }
}
