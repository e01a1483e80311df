package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One page fetch: the source builds the request, okhttp runs it on the calling thread, and the
 * handler turns the response into the result given to the ResultCallback.
 */
public class HttpRequester {

    public interface RequestSource {
        void subscribe(FailureCallback callback);

        interface FailureCallback {
            void onFailure(Exception e, Request request);
        }
    }

    public interface ResponseHandler {
        void handle(Response response, ErrorCallback callback);

        interface ErrorCallback {
            void onError(Exception e, Object result);
        }
    }

    public interface ResultCallback<T> {
        void onResult(HttpRequester call, Exception e, T result);
    }

    public final OkHttpClient client;
    public final RequestSource source;
    public final ResponseHandler handler;

    public HttpRequester(OkHttpClient client, RequestSource source, ResponseHandler handler) {
        this.client = client;
        this.source = source;
        this.handler = handler;
    }

    public void execute(final ResultCallback callback) {
        source.subscribe(new RequestSource.FailureCallback() {
            @Override
            public void onFailure(Exception e, Request request) {
                Response response = null;
                try {
                    // A request that could not be built counts as a failure.
                    if (e == null && request == null) e = new Exception("Canceled");
                    if (e == null) response = client.newCall(request).execute();
                } catch (Exception ex) {
                    e = ex;
                }
                new ResponseCallback(new CallbackChain(HttpRequester.this, callback)).onResult(HttpRequester.this, e, response);
            }
        });
    }

    public void deliver(Response response, ResultCallback callback) {
        handler.handle(response, new TaskResultCallback(this, callback));
    }
}
