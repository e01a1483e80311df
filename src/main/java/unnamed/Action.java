/*
 * Carries one image request and the view it fills. It applies the loaded bitmap or the error
 * resource only if that view still exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One load into one image view. The view is held weakly, so a pending load does not keep it alive.
 */
public class Action {
    public final ImageLoader loader;
    public final ImageRequest request;
    /**
     * Weak, so getTarget returns null once the view is collected, and complete and error then do
     * nothing.
     */
    public final WeakReference<ImageView> target;
    public final int errorResId;
    public final String key;
    public boolean cancelled;

    public Action(ImageLoader loader, ImageView target, ImageRequest request, int errorResId, String key) {
        this.loader = loader;
        this.target = new WeakReference<>(target);
        this.request = request;
        this.errorResId = errorResId;
        this.key = key;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public Object getTarget() {
        return target.get();
    }

    /**
     * Sets the bitmap directly on the view when it is still reachable.
     */
    public void complete(Bitmap result) {
        ImageView view = target.get();
        if (view != null) {
            view.setImageBitmap(result);
        }
    }

    public void error() {
        ImageView view = target.get();
        if (view != null) {
            view.setImageResource(errorResId);
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
