package unnamed;

/**
 * Holds the requester that delivers a response and the callback that gets the result.
 */
public class CallbackChain {
    public final HttpRequester next;
    public final HttpRequester.ResultCallback argument;
    public final HttpRequester.ResultCallback callback;

    public CallbackChain(HttpRequester next, HttpRequester.ResultCallback callback) {
        this.next = next;
        this.argument = callback;
        this.callback = callback;
    }
}
