/*
 * ChannelParser posts this on JSONException; it passes the callback the same "Canceled" exception
 * and null argument as the IO case, so the two failures look identical.
 */
package unnamed;

public class CanceledParseCallback implements Runnable {
    public final ChannelParser parser;
    public final HttpRequester.ResponseHandler.ErrorCallback callback;

    public CanceledParseCallback(ChannelParser parser, HttpRequester.ResponseHandler.ErrorCallback callback) {

        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(new Exception("Canceled"), null);
    }

}
