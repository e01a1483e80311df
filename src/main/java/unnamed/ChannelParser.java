/*
 * Reads a channel response body as JSON, unescapes its content HTML plus any load-more HTML, and
 * posts the joined markup to the main thread as an EvaluateJsTask, with a parse type chosen by
 * parserType. The constructor prepares a JavaScript-enabled WebView and loads channelParser.js
 * from assets; both stay on the instance, which is handed to the task. A failure to read or parse
 * posts a "Canceled" error to the caller instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extracts the HTML from a channel JSON response and posts it with a parse type to a
 * EvaluateJsTask on the main thread.
 */
public class ChannelParser implements HttpRequester.ResponseHandler {
    public Response response;
    public int parserType = -1;
    public WebView webView;
    public Context context;
    public String script;

    @SuppressLint("SetJavaScriptEnabled")
    public ChannelParser(Context context, int type) {
        this.context = context;
        this.webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("");
        parserType = type;
        script = AssetLoader.readAsset(context, "channelParser.js");

    }

    @Override
    public void handle(Response response, ErrorCallback errorCallback) {
        Log.e("HDYtSearchParser", "parser()---> : ");
        this.response = response;
        try {
            // string() consumes the response body, so it can be read only once per response.
            String html = response.body().string();
            String parseType = "channel_video_pars";
            // A type of 0 selects video parsing and 1 playlist parsing; any other value, including
            // the default -1, keeps video parsing.
            if (parserType == 0) {
                parseType = "channel_video_pars";
            } else if (parserType == 1) {
                parseType = "channel_playlists_pars";
            }
            JSONObject jsonResponse = new JSONObject(html);
            // Throws JSONException when the content is missing, which reaches the caller as a
            // cancellation. A last page has no load-more block.
            html = jsonResponse.getString("content_html");
            // Entities become plain characters, e.g. "&lt;li&gt;" turns into "<li>".
            html = StringEscapeUtils.unescapeHtml4(html);
            String temp = "";
            // The null default makes a missing key yield null, and then nothing is appended.
            String loadMore = jsonResponse.optString("load_more_widget_html", null);
            if (loadMore != null)
                temp += StringEscapeUtils.unescapeHtml4(loadMore);

            html += temp;

            // Posting to the main looper makes the task run on the main thread, as the two error
            // callbacks below do.
            new Handler(Looper.getMainLooper()).post(new EvaluateJsTask(this, html, parseType, errorCallback));
        } catch (final IOException e) {
            new Handler(Looper.getMainLooper()).post(new CanceledIoCallback(this, errorCallback));
            e.printStackTrace();
        } catch (final JSONException e) {
            new Handler(Looper.getMainLooper()).post(new CanceledParseCallback(this, errorCallback));
            e.printStackTrace();
        }

    }

}
