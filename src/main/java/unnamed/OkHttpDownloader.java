/*
 * Fetches a URI with an OkHttp client and returns the body stream, whether the HTTP cache served
 * it, and its length. The constructors chain from a context to its default cache directory, then
 * to a size computed for that directory, then to a client with default timeouts plus that cache.
 * The constructor that takes a client adds no cache. Each request turns the network policy into
 * cache-control directives.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpDownloader implements Downloader {
    public final OkHttpClient client;

    public static OkHttpClient createDefaultClient() {
        OkHttpClient client = new OkHttpClient();
        // The timeouts are 15 seconds to connect and 20 seconds each to read and write.
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(20000, TimeUnit.MILLISECONDS);
        return client;
    }

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpDownloader(Context context) {
        this(ImageUtils.createDefaultCacheDir(context));
    }

    public OkHttpDownloader(File cacheDir) {
        this(cacheDir, ImageUtils.calculateDiskCacheSize(cacheDir));
    }

    public OkHttpDownloader(File cacheDir, long maxSize) {
        this(createDefaultClient());
        this.client.setCache(new Cache(cacheDir, maxSize));
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // Policy 0 adds no directive and leaves the cache's default behavior. An offline-only
        // policy forces an answer from the cache, and any other policy can turn off cache reads,
        // cache writes or both.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        com.squareup.okhttp.Response response = this.client.newCall(requestBuilder.build()).execute();
        int code = response.code();
        if (code < 300) {
            // A cache response being present marks the result as cached, which the image handler
            // maps to the disk source.
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody body = response.body();
            return new Downloader.Response(body.byteStream(), fromCache, body.contentLength());
        }
        // Any code of 300 or more is a failure: the body is closed to release the connection, and
        // then the code and message are thrown along with the policy.
        response.body().close();
        throw new Downloader.ResponseException(code + " " + response.message(), networkPolicy, code);
    }
}
