/*
 * Image request handler for Android resources. It accepts a request with a nonzero resource id or
 * an android.resource URI. It resolves the Resources and the id through ImageUtils, decodes the
 * bitmap, downsampling when the options call for it, and reports the result as loaded from disk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ResourceRequestHandler extends RequestHandler {
    public final Context context;


    public ResourceRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(ImageRequest request) {
        // A nonzero resource id is enough, without looking at the URI.
        if (request.resourceId != 0) {
            return true;
        }
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(request.uri.getScheme());
    }

    @Override
    public Result load(ImageRequest request, int networkPolicy) throws IOException {
        Resources resources = ImageUtils.getResources(this.context, request);
        return new Result(decodeResource(resources, ImageUtils.getResourceId(resources, request), request), ImageLoader.LoadedFrom.DISK);
    }

    public static Bitmap decodeResource(Resources resources, int resId, ImageRequest request) {
        BitmapFactory.Options options = RequestHandler.createBitmapOptions(request);
        if (RequestHandler.requiresInSampleSize(options)) {
            // first pass only reads the bounds so the sample size can be computed
            BitmapFactory.decodeResource(resources, resId, options);
            // The first decode has filled the bounds into options, from which the sample size for
            // the target width and height is set before the real decode.
            RequestHandler.calculateInSampleSize(request.targetWidth, request.targetHeight, options, request);
        }
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
