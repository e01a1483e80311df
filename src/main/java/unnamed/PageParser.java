/*
 * Parses HTTP response pages in a JavaScript-enabled WebView, using the playlistParser.js asset
 * read at construction. handle reads the body on the calling thread and posts the parse to the
 * main thread, where a WebView must be used. If reading fails, it posts a cancellation to the
 * error callback instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Response;

public class PageParser implements HttpRequester.ResponseHandler {
    public Context context;
    public String script;
    public Response response;
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled"})
    public PageParser(Context context) {
        this.context = context;
        this.webView = new WebView(context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl("");
        this.script = AssetLoader.readAsset(context, "playlistParser.js");
    }

    public static WebView getWebView(PageParser handler) {
        return handler.webView;
    }

    public static String getScript(PageParser handler) {
        return handler.script;
    }

    @Override
    public void handle(Response response, ErrorCallback callback) {
        this.response = response;
        try {
            // Reading the body consumes it, so the response kept in the field can't be read a
            // second time.
            String responseBody = response.body().string();
            new Handler(Looper.getMainLooper()).post(new PlaylistParseRunnable(this, responseBody, callback));
        } catch (IOException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new CanceledCallbackRunnable(this, callback));
        }
    }
}
