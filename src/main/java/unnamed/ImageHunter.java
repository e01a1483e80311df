/*
 * Loads one action's bitmap on an executor thread and hands itself back to the dispatcher.
 * forRequest picks the request handler, run loads through it and stores any bitmap in result, and
 * decode turns a raw stream into a bitmap sized for the request. The dispatcher reads result
 * later, after dispatchComplete.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one action's load on an executor thread, then hands itself back to the dispatcher.
 */
public class ImageHunter implements Runnable {
    public final ImageLoader loader;
    public final Action action;
    public final RequestHandler requestHandler;
    /**
     * Written only by run on the executor thread. It stays null when loading or decoding fails.
     */
    public Bitmap result;

    public ImageHunter(ImageLoader loader, Action action, RequestHandler requestHandler) {
        this.loader = loader;
        this.action = action;
        this.requestHandler = requestHandler;
    }

    /** The first handler that claims the request, else one that fails it. */
    public static ImageHunter forRequest(ImageLoader loader, Action action) {
        // The list order decides which handler wins when more than one could load the same
        // request.
        for (RequestHandler handler : loader.requestHandlers) {
            if (handler.canHandleRequest(action.request)) {
                return new ImageHunter(loader, action, handler);
            }
        }
        // The fallback handler means a hunter is always returned, so a request nobody claims still
        // reaches dispatchComplete.
        return new ImageHunter(loader, action, new UnsupportedRequestHandler());
    }

    @Override
    public void run() {
        try {
            RequestHandler.Result loaded = requestHandler.load(action.request, action.request.networkPolicy);
            if (loaded != null) {
                result = loaded.bitmap;
                // A handler may hand back a ready bitmap or a stream. The stream is decoded only
                // when no bitmap came with it.
                if (result == null && loaded.stream != null) {
                    try {
                        result = decode(loaded.stream, action.request);
                    } finally {
                        ImageUtils.closeQuietly(loaded.stream);
                    }
                }
            }
            if (result != null) {
                loader.stats.dispatchDecoded(result);
            }
        } catch (IOException | RuntimeException e) {
            // The result stays null, so the view gets the error image.
        }
        // This is reached after success and after a caught failure alike, so the view always gets
        // either the bitmap or the error image.
        loader.dispatcher.dispatchComplete(this);
    }

    public static Bitmap decode(InputStream stream, ImageRequest request) throws IOException {
        // The whole stream is buffered in memory so the same bytes can be decoded twice, which a
        // stream cannot be.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = RequestHandler.createBitmapOptions(request);
        // When sampling is needed, a first decode with these options lets calculateInSampleSize
        // set them from the target size before the final decode.
        if (RequestHandler.requiresInSampleSize(options)) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            RequestHandler.calculateInSampleSize(request.targetWidth, request.targetHeight, options, request);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
