/*
 * Builds one script call from the parser's script and the page body, runs it in the parser's
 * WebView, and passes the result to an error-style callback. The body travels as the "html" member
 * of a JSON object literal, so its quotes and line breaks reach the script escaped.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs on the main looper: evaluates the page parser script on the page body and hands its JSON
 * text to the callback.
 */
public class PlaylistParseRunnable implements Runnable {
    public final PageParser handler;
    public final String body;
    public final HttpRequester.ResponseHandler.ErrorCallback callback;

    public PlaylistParseRunnable(PageParser handler, String body, HttpRequester.ResponseHandler.ErrorCallback callback) {
        this.handler = handler;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map map = new HashMap();
        map.put("html", body);
        // For example, a body of a"b becomes search_pars({"html":"a\"b"}) after the parser script,
        // so the call is valid JavaScript whatever the page contains.
        String js = PageParser.getScript(handler) + "; search_pars(" + new JSONObject(map) + ");";
        PageParser.getWebView(handler).evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Exception e = null;
                String json = null;
                try {
                    // The WebView hands back the script result JSON-encoded; getAsString unwraps
                    // it to plain text, and a JSON null or object throws instead.
                    json = new JsonParser().parse(value).getAsString();
                } catch (Exception ex) {
                    e = ex;
                }
                // On success e is null and json holds the text; on failure e is set and json stays
                // null.
                callback.onError(e, json);
            }
        });
    }
}
