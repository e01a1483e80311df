/*
 * Contract for fetching an image uri under a network policy. The result is a Response that wraps a
 * stream, a flag telling whether it came from cache, and the content length. Failures surface as
 * IOException. ResponseException additionally carries the network policy that was used and the
 * HTTP response code.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    Response load(Uri uri, int networkPolicy) throws IOException;

    class Response {
        public final InputStream stream;
        public final boolean cached;
        public final long contentLength;

        public Response(InputStream stream, boolean cached, long contentLength) {
            this.stream = stream;
            this.cached = cached;
            this.contentLength = contentLength;
        }

        public Bitmap getBitmap() {
            // A response always carries a stream here, never a decoded bitmap.
            return null;
        }

        public InputStream getInputStream() {
            return stream;
        }

        public long getContentLength() {
            return contentLength;
        }
    }

    class ResponseException extends IOException {
        public final int networkPolicy;
        public final int responseCode;

        /**
         * The message goes to IOException, and the policy and code are kept as fields a caller can
         * read after catching.
         */
        public ResponseException(String message, int networkPolicy, int responseCode) {
            super(message);
            this.networkPolicy = networkPolicy;
            this.responseCode = responseCode;
        }
    }
}
