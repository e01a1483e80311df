package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenletra.floatingviewer.model.ChannelObject;
import com.zenletra.floatingviewer.model.PlaylistObject;
import com.zenletra.floatingviewer.model.VideoObject;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mode 1 lists: fetches youtube.com pages and parses them with the parser scripts. Each call runs
 * on a worker thread and returns once its callback has run (on the main thread), so a task's
 * onFinished reads what the callback stored. init must be called once on the main thread first.
 */
public class YoutubeScraper {

    public interface ChannelCallback {
        void onChannelsLoaded(ArrayList<ChannelObject> channels, String next);
    }

    public interface PlaylistCallback {
        void onPlaylistsLoaded(ArrayList<PlaylistObject> playlists, String next);
    }

    public interface VideoCallback {
        void onVideosLoaded(ArrayList<VideoObject> videos, String next);
    }

    public static final OkHttpClient client = new OkHttpClient();
    /** Result pages, parsed by playlistParser.js. */
    public static PageParser pageParser;
    /** Next-page JSON of video and channel lists, parsed by channelParser.js. */
    public static ChannelParser videoPageParser;

    /** Makes the parsers; their WebViews need the main thread. */
    public static void init(Context context) {
        if (pageParser == null) {
            pageParser = new PageParser(context);
            videoPageParser = new ChannelParser(context, 0);
        }
    }

    /** Scraped image addresses come without a scheme ("//i.ytimg.com/..."). */
    public static String normalizeText(String text) {
        return text.startsWith("//") ? "https:" + text : text;
    }

    public static void searchChannels(String encodedQuery, ChannelCallback callback) {
        fetch(new SearchQuery(encodedQuery + "%2C+channel", null), pageParser, new ChannelFeedListener(callback));
    }

    public static void loadChannels(String nextPageUrl, ChannelCallback callback) {
        fetch(new UrlRequestBuilder(null, nextPageUrl), videoPageParser, new ChannelFeedListener(callback));
    }

    public static void searchPlaylists(String query, PlaylistCallback callback) {
        fetch(new SearchQuery(AppUtils.encodeUrl(query) + "%2C+playlist", null), pageParser, new PlaylistFeedListener(callback));
    }

    public static void loadVideoList(String encodedQuery, VideoCallback callback) {
        fetch(new SearchQuery(encodedQuery, null), pageParser, new VideoFeedListener(callback));
    }

    /** The next page of an artist's videos (VideoLoader loads the first through loadVideoList). */
    public static void loadVideosByArtist(String nextPageUrl, VideoCallback callback) {
        loadVideosOrEmpty(nextPageUrl, callback);
    }

    /** The next page of a video list; no url means no more pages. */
    public static void loadVideosOrEmpty(String nextPageUrl, VideoCallback callback) {
        if (TextUtils.isEmpty(nextPageUrl)) {
            callback.onVideosLoaded(new ArrayList<VideoObject>(), null);
            return;
        }
        fetch(new UrlRequestBuilder(null, nextPageUrl), videoPageParser, new VideoFeedListener(callback));
    }

    /** A page token becomes a continuation; an encoded next-page url (as the scraped pages give) is the address. */
    public static void loadVideoPage(String encodedPageToken, VideoCallback callback) {
        loadVideosOrEmpty(TextUtils.isEmpty(encodedPageToken) ? null : encodedPageToken.startsWith("https") ? Uri.decode(encodedPageToken)
                : "https://www.youtube.com/browse_ajax?action_continuation=1&continuation=" + encodedPageToken, callback);
    }

    /** Runs the fetch and waits (at most 30 s) until the listener has run. */
    public static void fetch(HttpRequester.RequestSource source, HttpRequester.ResponseHandler handler, final HttpRequester.ResultCallback listener) {
        final CountDownLatch done = new CountDownLatch(1);
        new HttpRequester(client, source, handler).execute(new HttpRequester.ResultCallback() {
            @Override
            public void onResult(HttpRequester call, Exception e, Object result) {
                listener.onResult(call, e, result);
                done.countDown();
            }
        });
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** Reads {results:[{id,title,user,image,duration?}], nextPageUrl?} like PlaylistFeedListener. */
    public static final class VideoFeedListener implements HttpRequester.ResultCallback {
        public final VideoCallback callback;

        public VideoFeedListener(VideoCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(HttpRequester call, Exception e, Object result) {
            ArrayList<VideoObject> list = new ArrayList<>();
            JSONObject json = null;
            try {
                json = new JSONObject((String) result);
                JSONArray results = json.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject item = results.getJSONObject(i);
                    VideoObject video = new VideoObject();
                    video.setVideoId(item.getString("id"));
                    video.setTitle(item.getString("title"));
                    video.setChannelTitle(item.getString("user"));
                    video.setThumbnailUrl(normalizeText(item.getString("image")));
                    if (item.has("duration")) video.setDuration(TimeFormatUtils.parseTimeToSeconds(item.getString("duration")));
                    list.add(video);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            callback.onVideosLoaded(list, json == null ? null : json.optString("nextPageUrl", null));
        }
    }

    /** Reads {results:[{id,title,image,videoCount}], nextPageUrl?} into channels. */
    public static final class ChannelFeedListener implements HttpRequester.ResultCallback {
        public final ChannelCallback callback;

        public ChannelFeedListener(ChannelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(HttpRequester call, Exception e, Object result) {
            ArrayList<ChannelObject> list = new ArrayList<>();
            JSONObject json = null;
            try {
                json = new JSONObject((String) result);
                JSONArray results = json.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject item = results.getJSONObject(i);
                    ChannelObject channel = new ChannelObject();
                    channel.setChannelId(item.getString("id"));
                    channel.setTitle(item.getString("title"));
                    channel.setThumbnailUrl(normalizeText(item.getString("image")));
                    channel.setVideoCount(item.getInt("videoCount"));
                    list.add(channel);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            callback.onChannelsLoaded(list, json == null ? null : json.optString("nextPageUrl", null));
        }
    }
}
