/*
 * Carries a failed request and its exception so that running it calls the pending chain's callback
 * with a null response.
 */
package unnamed;

public class FailureRunnable implements Runnable {

    public final ResponseCallback owner;
    public final HttpRequester call;
    public final Exception error;

    public FailureRunnable(ResponseCallback owner, HttpRequester call, Exception e) {
      this.owner = owner;
      this.call = call;
      this.error = e;
    }

    @Override
    public void run() {
      owner.pending.callback.onResult(call, error, null);
    }
  }
