/*
 * Reports a cancellation when run: it passes a new exception with the message "Canceled", and null
 * as the second argument, to the error callback.
 */
package unnamed;

public class CanceledCallbackRunnable implements Runnable {
    public final PageParser handler;
    public final HttpRequester.ResponseHandler.ErrorCallback callback;

    public CanceledCallbackRunnable(PageParser handler, HttpRequester.ResponseHandler.ErrorCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onError(new Exception("Canceled"), null);
    }
}
