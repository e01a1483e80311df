/*
 * Defers an ImageAction until its ImageView has a measured size. The constructor registers this as
 * a pre-draw listener; once both dimensions are positive, onPreDraw resizes the action to the
 * view's width and height and loads into it, and cancel drops the callback and unregisters. The
 * view is held through a weak reference, so this listener alone does not keep it alive.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ImageAction action;
    public final WeakReference<ImageView> viewRef;
    public ImageCallback callback;

    public ImageViewPreDrawListener(ImageAction action, ImageView imageView, ImageCallback callback) {
        this.action = action;
        this.viewRef = new WeakReference<>(imageView);
        this.callback = callback;

        imageView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void cancel() {
        callback = null;
        ImageView target = viewRef.get();
        if (target == null) {
            return;
        }
        ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return;
        }
        vto.removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        ImageView target = viewRef.get();
        if (target == null) {
            return true;
        }

        final ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return true;
        }

        final int width = target.getWidth();
        final int height = target.getHeight();

        // Wait until the view has been laid out with a real size.
        if (width <= 0 || height <= 0) return true;

        // Removing the listener first makes the action fire only once; a 300 by 200 view, for
        // example, gets resize(300, 200).
        vto.removeOnPreDrawListener(this);

        action.clearFit();
        action.resize(width, height);
        action.into(target, callback);
        // Returning true lets the current frame draw.
        return true;
    }
}
