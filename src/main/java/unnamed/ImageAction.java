package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Builds one load: placeholder and error images, an optional size, then into(view).
 */
public class ImageAction {
    public final ImageLoader loader;
    public final Uri uri;
    public int placeholderResId, errorResId;
    public int targetWidth, targetHeight;

    public ImageAction(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public ImageAction placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public ImageAction error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public ImageAction resize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    public ImageAction clearFit() {
        // There is no fit() here, so there is nothing to clear.
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, ImageCallback callback) {
        String key = uri + "\n" + targetWidth + "x" + targetHeight;
        Bitmap cached = loader.cache.get(key);
        if (cached != null) {
            // A memory hit is shown at once, and ends any older load still running for this view.
            ImageLoader.cancelExistingRequest(loader, target);
            loader.stats.dispatchHit();
            target.setImageBitmap(cached);
            return;
        }
        loader.stats.dispatchMiss();
        target.setImageResource(placeholderResId);
        ImageRequest request = new ImageRequest(uri, 0, targetWidth, targetHeight, 0);
        loader.enqueueAndSubmit(new Action(loader, target, request, errorResId, key));
    }
}
