package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves the requests whose uri it can handle, with either a decoded bitmap or a stream to decode.
 */
public abstract class RequestHandler {
    public static final class Result {
        public final Bitmap bitmap;
        public final InputStream stream;
        public final ImageLoader.LoadedFrom loadedFrom;

        public Result(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.stream = null;
            this.loadedFrom = loadedFrom;
        }

        public Result(InputStream stream, ImageLoader.LoadedFrom loadedFrom) {
            this.bitmap = null;
            this.stream = stream;
            this.loadedFrom = loadedFrom;
        }
    }

    public abstract boolean canHandleRequest(ImageRequest data);

    public abstract Result load(ImageRequest request, int networkPolicy) throws IOException;

    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean supportsRetry() {
        return false;
    }

    /** Options that first read only the bounds when the request has a target size, else null. */
    public static BitmapFactory.Options createBitmapOptions(ImageRequest request) {
        if (request.targetWidth == 0 && request.targetHeight == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * Halves the decoded size while it stays at least the target size, and turns the options to a
     * full decode.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, ImageRequest request) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
