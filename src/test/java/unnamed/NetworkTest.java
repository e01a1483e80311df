package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zenletra.floatingviewer.model.ChannelObject;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIn;

/** The Data API client, suggestions and the page scraper against the YouTube stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() throws Exception {
        StandIn.ensureStarted();
        // pageParser is nulled and then set again by init; later code reads its webView through
        // this field.
        YoutubeScraper.pageParser = null;
        YoutubeScraper.init(RuntimeEnvironment.getApplication());
    }

    /** Runs a scraper call on a worker thread, plays the WebView (runs the JavaScript it was given in Nashorn). */
    static void scrape(Runnable call, WebView webView) throws Exception {
        // The callback already recorded is the baseline; only a different callback object means a
        // new script is waiting for an answer.
        Object before = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        Thread worker = new Thread(call);
        worker.start();
        // While the worker runs, each pass answers at most one new evaluation, idles the main
        // looper so main-thread work can run, then joins for 10 ms.
        while (worker.isAlive()) {
            ValueCallback<String> callback = (ValueCallback<String>) shadowOf(webView).getLastEvaluatedJavascriptCallback();
            if (callback != before) {
                // A fresh Nashorn engine runs the recorded script, and Gson turns its result into
                // the JSON string a real WebView would pass to the callback.
                Object result = new NashornScriptEngineFactory().getScriptEngine().eval(shadowOf(webView).getLastEvaluatedJavascript());
                callback.onReceiveValue(new Gson().toJson(result));
                // Remembered so the same evaluation is not answered a second time.
                before = callback;
            }
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
    }

    @Test
    public void dataApiSearchesVideosPlaylistsChannelsAndPages() {
        YouTubeClient client = new YouTubeClient(RuntimeEnvironment.getApplication());
        ArrayList<VideoObject> videos = client.searchVideos("official");
        assertEquals(20, videos.size());
        assertEquals(24, client.getTotalResults());
        VideoObject first = videos.get(0);
        assertEquals("hlSong00001", first.getVideoId());
        assertEquals("Harbor Lights", first.channelTitle);
        assertEquals(178, first.duration);
        assertEquals(2540829, first.viewCount);
        assertEquals("https://i.ytimg.com/vi/hlSong00001/maxresdefault.jpg", first.largeThumbnailUrl);
        ArrayList<VideoObject> next = client.getNextVideos();
        assertEquals(4, next.size());
        assertEquals("nwSong00007", next.get(3).getVideoId());

        ArrayList<PlaylistObject> playlists = client.searchPlaylists("harbor");
        assertEquals(2, playlists.size());
        assertEquals("PLharborBest01", playlists.get(0).getPlaylistId());
        assertEquals(5, playlists.get(0).videoCount);
        assertEquals("Harbor Lights", playlists.get(0).channelTitle);

        ArrayList<ChannelObject> channels = client.searchChannels("paper");
        assertEquals(1, channels.size());
        assertEquals("UCpaperLanterns000000002", channels.get(0).getChannelId());
        assertEquals(8, channels.get(0).videoCount);
        assertEquals(98000, channels.get(0).subscriberCount);
    }

    @Test
    public void suggestionsComeFromTheStandIn() {
        // Called statically, with no client instance; a two-letter prefix yields a single
        // suggestion.
        List<SearchItem> items = YouTubeClient.getSuggestions("ab");
        assertEquals(1, items.size());
        assertEquals("abbey road & co", items.get(0).getTitle());
    }

    @Test
    public void scraperParsesResultPagesAndNextPages() throws Exception {
        final List<Object> got = new ArrayList<>();
        // The callback receives the list and a next-page value; this first search keeps only the
        // list, at index 0.
        scrape(() -> YoutubeScraper.searchPlaylists("harbor", (list, next) -> got.add(list)), YoutubeScraper.pageParser.webView);
        ArrayList<PlaylistObject> playlists = (ArrayList<PlaylistObject>) got.get(0);
        assertEquals(2, playlists.size());
        assertEquals("PLharborBest01", playlists.get(0).getPlaylistId());
        assertEquals("Harbor Lights - Best Of", playlists.get(0).title);
        assertEquals("Harbor Lights", playlists.get(0).channelTitle);
        assertEquals("https://i.ytimg.com/vi/hlSong00001/mqdefault.jpg", playlists.get(0).thumbnailUrl);
        assertEquals(5, playlists.get(0).videoCount);

        // a video result page, then its next page (JSON with escaped HTML, read by channelParser.js)
        scrape(() -> YoutubeScraper.loadVideoList("official", (list, next) -> got.add(next)), YoutubeScraper.pageParser.webView);
        scrape(() -> YoutubeScraper.loadVideosOrEmpty((String) got.get(1), (list, next) -> {
            got.add(list);
            got.add(next);
        }), YoutubeScraper.videoPageParser.webView);
        ArrayList<VideoObject> videos = (ArrayList<VideoObject>) got.get(2);
        assertEquals(5, videos.size());
        assertEquals("hlSong00006", videos.get(0).getVideoId());
        assertEquals("Harbor Lights - Harbor Nights (Official Video)", videos.get(0).title);
        assertEquals(273, videos.get(0).duration);
        assertEquals("https://www.youtube.com/browse_ajax?action_continuation=1&continuation=10.official", got.get(3));
    }

    @Test
    public void parseDurationAndFormatDateEdgeCases() {
        // Each present part adds its share and absent parts add nothing: PT1H2M3S is 3600 + 120 +
        // 3 = 3723, and PT1H5S is 3600 + 5 = 3605.
        assertEquals(3723, YouTubeClient.parseDuration("PT1H2M3S"));
        assertEquals(3600, YouTubeClient.parseDuration("PT1H"));
        assertEquals(3605, YouTubeClient.parseDuration("PT1H5S"));
        assertEquals(30, YouTubeClient.parseDuration("PT30S"));
        assertEquals(600, YouTubeClient.parseDuration("PT10M"));
        // A full timestamp becomes month-day-year; "2020" and the empty string give the fixed
        // "Unkown" text, while other unreadable text gives an empty string.
        assertEquals("05-17-2020", YouTubeClient.formatDate("2020-05-17T10:00:00Z"));
        assertEquals("Unkown", YouTubeClient.formatDate("2020"));
        assertEquals("Unkown", YouTubeClient.formatDate(""));
        assertEquals("", YouTubeClient.formatDate("not a date"));
    }

    @Test
    public void failedReadAndPageWithoutKeysReachTheCallbackAsCanceled() throws Exception {
        // Collects the errors from both paths; each path must call back once, with the message
        // "Canceled".
        final List<Exception> errors = new ArrayList<>();
        // a page that is not the expected JSON (the stand-in answers an unknown continuation with 404 HTML)
        new HttpRequester(YoutubeScraper.client, new UrlRequestBuilder(null, "https://www.youtube.com/browse_ajax?continuation=none"),
                YoutubeScraper.videoPageParser).execute((call, e, result) -> errors.add((Exception) e));
        // a body whose read fails
        ResponseBody broken = new ResponseBody() {
            public MediaType contentType() { return null; }
            public long contentLength() { return -1; }
            public BufferedSource source() {
                // The source wraps an empty stream, but its read always throws, so the failure
                // happens while the body is being read.
                return Okio.buffer(new okio.ForwardingSource(Okio.source(new java.io.ByteArrayInputStream(new byte[0]))) {
                    public long read(okio.Buffer sink, long n) throws IOException { throw new IOException("reset"); }
                });
            }
        };
        // Status 200 with the broken body, so the error cannot come from the status code.
        Response response = new Response.Builder().request(new Request.Builder().url("https://www.youtube.com/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(broken).build();
        // handle is called directly without any network; idling the looper afterwards runs
        // main-thread work before the errors are counted.
        YoutubeScraper.pageParser.handle(response, (e, result) -> errors.add(e));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, errors.size());
        assertEquals("Canceled", errors.get(0).getMessage());
        assertEquals("Canceled", errors.get(1).getMessage());
    }
}
