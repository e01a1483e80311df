/*
 * ChannelParser posts this when reading the response body throws IOException; it passes the error
 * callback an Exception with message "Canceled" and a null second argument.
 */
package unnamed;

public class CanceledIoCallback implements Runnable {
    public final ChannelParser parser;
    public final HttpRequester.ResponseHandler.ErrorCallback callback;

    public CanceledIoCallback(ChannelParser parser, HttpRequester.ResponseHandler.ErrorCallback callback) {

        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(new Exception("Canceled"), null);
    }

}
