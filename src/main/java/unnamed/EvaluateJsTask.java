/*
 * Runs a page script inside a WebView and then calls a named JavaScript function with the HTML
 * wrapped in a JSON object. The script's result comes back through ValueCallbackTask, which
 * decodes it and hands it to the stored ErrorCallback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvaluateJsTask implements Runnable {
    public final HttpRequester.ResponseHandler.ErrorCallback callback;
    public final String html;
    public final ChannelParser webHost;
    public final String callbackName;

    public EvaluateJsTask(ChannelParser webHost, String html, String callbackName, HttpRequester.ResponseHandler.ErrorCallback callback) {
        this.webHost = webHost;
        this.html = html;
        this.callbackName = callbackName;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map map = new HashMap();
        map.put("html", html);

        // Wrapping the HTML in a JSON object escapes quotes and newlines, so html a"b becomes
        // {"html":"a\"b"}, a valid JavaScript object literal argument.
        JSONObject htmlMapJson = new JSONObject(map);
        String htmlJson = htmlMapJson.toString();
        // evaluateJavascript must be called on the WebView's thread, so run has to execute there.
        webHost.webView.evaluateJavascript(webHost.script + "; " + callbackName + "(" + htmlJson + ");", new ValueCallbackTask(this));
    }
}
