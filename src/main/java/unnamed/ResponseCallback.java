/*
 * Routes the outcome of an HTTP request through a CallbackChain. A failure is posted to the main
 * thread, where FailureRunnable calls the chain's callback. A success is handed straight to the
 * chain's next step with its stored argument, on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

public class ResponseCallback implements HttpRequester.ResultCallback<Response> {

  public final CallbackChain pending;

  public ResponseCallback(CallbackChain callbackChain) {
    pending = callbackChain;
  }

  @Override
  public void onResult(HttpRequester call, Exception e, Response response) {
    if (e != null) {
      new Handler(Looper.getMainLooper()).post(new FailureRunnable(this, call, e));
      return;
    }

    pending.next.deliver(response, pending.argument);
  }
}
