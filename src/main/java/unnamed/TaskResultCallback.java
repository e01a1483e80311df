/*
 * Forwards a response outcome to an HttpRequester result callback, tagging it with the owning
 * task.
 */
package unnamed;

public class TaskResultCallback implements HttpRequester.ResponseHandler.ErrorCallback {
    public final HttpRequester.ResultCallback callback;
    public final HttpRequester task;

    public TaskResultCallback(HttpRequester task, HttpRequester.ResultCallback resultCallback) {
        this.task = task;
        this.callback = resultCallback;
    }

    @Override
    public void onError(Exception e, Object result) {
        // When an exception is present the result is dropped and null passed; otherwise the result
        // goes through with a null exception.
        if (e != null) {
            this.callback.onResult(this.task, e, null);
        } else {
            this.callback.onResult(this.task, e, result);
        }
    }
}
