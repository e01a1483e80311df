/*
 * Loads images whose URI scheme is http or https through a Downloader and wraps each response as a
 * result tagged with its source, disk cache or network. A response that yields neither a bitmap
 * nor a stream gives null. Retries are allowed up to the returned count while the network is
 * connected or its state is unknown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler {
    public final Downloader downloader;
    public final CacheStats stats;

    static class ResponseException extends IOException {
        public ResponseException(String message) {
            super(message);
        }
    }

    public NetworkRequestHandler(Downloader downloader, CacheStats cacheStats) {
        this.downloader = downloader;
        this.stats = cacheStats;
    }

    @Override
    public boolean canHandleRequest(ImageRequest imageRequest) {
        String scheme = imageRequest.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(ImageRequest imageRequest, int networkPolicy) throws IOException {
        Downloader.Response response = this.downloader.load(imageRequest.uri, imageRequest.networkPolicy);
        if (response == null) {
            return null;
        }
        // The downloader's cached flag picks the source tag, and both checks below depend on that
        // tag.
        ImageLoader.LoadedFrom loadedFrom = response.cached ? ImageLoader.LoadedFrom.DISK : ImageLoader.LoadedFrom.NETWORK;
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            return new Result(bitmap, loadedFrom);
        }
        InputStream inputStream = response.getInputStream();
        if (inputStream == null) {
            return null;
        }
        // A cached response whose length header is zero is treated as unusable; the stream is
        // closed before throwing so that it doesn't stay open.
        if (loadedFrom == ImageLoader.LoadedFrom.DISK && response.getContentLength() == 0) {
            ImageUtils.closeQuietly(inputStream);
            throw new ResponseException("Received response with 0 content-length header.");
        }
        if (loadedFrom == ImageLoader.LoadedFrom.NETWORK && response.getContentLength() > 0) {
            // Only positive lengths from the network are counted in the stats, so zero or unknown
            // lengths and disk hits are not recorded.
            this.stats.dispatchDownload(response.getContentLength());
        }
        return new Result(inputStream, loadedFrom);
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean shouldRetry(boolean airplaneMode, NetworkInfo networkInfo) {
        return networkInfo == null || networkInfo.isConnected();
    }

    @Override
    public boolean supportsRetry() {
        return true;
    }
}
