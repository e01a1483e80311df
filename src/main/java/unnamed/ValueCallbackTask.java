/*
 * Decodes the JSON-encoded string that evaluateJavascript returns and passes it to the owning
 * EvaluateJsTask's callback.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.google.gson.JsonParser;

public class ValueCallbackTask implements ValueCallback<String> {

    public final EvaluateJsTask task;

    public ValueCallbackTask(EvaluateJsTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        Exception e = null;
        String html = null;

        if (value != null) {
            try {
                // A JSON string such as "\"<p>\"" decodes to <p>. A null or object result makes
                // getAsString throw, and the exception is passed on with html left null.
                html = (new JsonParser()).parse(value).getAsString();
            } catch (Exception ex) {
                e = ex;
            }
        }

        // This is called in every case. A null value gives both arguments null.
        task.callback.onError(e, html);
    }
}
