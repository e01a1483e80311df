package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into image views: {@code with(context).load(url).placeholder(id).error(id).into(view)}.
 * Views are only touched on the main thread.
 */
public class ImageLoader {
    public enum LoadedFrom { DISK, NETWORK }

    public static final Handler HANDLER = new ActionHandler(Looper.getMainLooper());

    static volatile ImageLoader singleton;

    public final ImageCache cache;
    public final CacheStats stats;
    public final List<RequestHandler> requestHandlers;
    public final MessageHandler dispatcher;
    /** The action each view waits for; a new load into the view cancels the old one. */
    public final Map<Object, Action> targetToAction = new WeakHashMap<>();
    public boolean loggingEnabled;

    ImageLoader(Context context) {
        // One seventh of the heap for decoded bitmaps.
        cache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 7));
        stats = new CacheStats(cache);
        requestHandlers = Arrays.asList(new ResourceRequestHandler(context), new ContentUriRequestHandler(context),
                new NetworkRequestHandler(new OkHttpDownloader(context), stats));
        dispatcher = new MessageHandler();
    }

    public static ImageLoader with(Context context) {
        if (singleton == null) {
            synchronized (ImageLoader.class) {
                if (singleton == null) {
                    singleton = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    public ImageAction load(String path) {
        return new ImageAction(this, Uri.parse(path));
    }

    public static void cancelExistingRequest(ImageLoader loader, Object target) {
        Action action = loader.targetToAction.remove(target);
        if (action != null) {
            action.cancel();
        }
    }

    void enqueueAndSubmit(Action action) {
        Object target = action.getTarget();
        if (target != null && targetToAction.get(target) != action) {
            cancelExistingRequest(this, target);
            targetToAction.put(target, action);
        }
        dispatcher.dispatchSubmit(action);
    }

    public void resumeAction(Action action) {
        enqueueAndSubmit(action);
    }

    /** Called on the main thread with a finished hunter: its bitmap, or else the error image, goes into the view. */
    public void complete(ImageHunter hunter) {
        Action action = hunter.action;
        if (hunter.result != null) {
            cache.put(action.key, hunter.result);
        }
        if (action.cancelled) {
            return;
        }
        targetToAction.remove(action.getTarget());
        if (hunter.result != null) {
            action.complete(hunter.result);
        } else {
            action.error();
        }
    }
}
