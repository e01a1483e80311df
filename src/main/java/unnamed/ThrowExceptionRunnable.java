package unnamed;

public class ThrowExceptionRunnable implements Runnable {
    public final ImageLoader.Callback callback;
    public final Exception exception;

    public ThrowExceptionRunnable(ImageLoader.Callback callback, Exception e) {
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        // Wrapping in RuntimeException lets the checked exception escape run() on whichever thread
        // executes it.
        throw new RuntimeException(exception);
    }
}
