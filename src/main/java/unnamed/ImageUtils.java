/*
 * Static helpers for the image loader: debug logging, quiet stream closing, a looper tick and
 * bitmap byte size. They also find the resources and resource id an android.resource request
 * names, and set the disk cache folder and its size.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageUtils {
    public static void log(String owner, String verb, String logId, String extras) {
        Log.d("ImageLoader", owner + " " + verb + " " + logId + " " + extras);
    }

    public static void closeQuietly(InputStream is) {
        // A null stream is a no-op, so callers can pass a stream that was never opened.
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }

    /** Keeps a looper ticking once a second (TickHandler), so an idle thread does not hold its last message. */
    public static void prepareLooper(Looper looper) {
        TickHandler handler = new TickHandler(looper);
        // The first tick comes one second after this call.
        handler.sendMessageDelayed(handler.obtainMessage(), 1000);
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** The resources of the uri's package (android.resource://package/...), or the app's own. */
    public static Resources getResources(Context context, ImageRequest request) throws FileNotFoundException {
        String pkg = request.uri.getAuthority();
        // A set resourceId, a uri without an authority, or the app's own package all resolve to
        // the app's own resources.
        if (request.resourceId != 0 || pkg == null || pkg.equals(context.getPackageName())) {
            return context.getResources();
        }
        try {
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure becomes a FileNotFoundException, so callers see it as an ordinary
            // IOException.
            throw new FileNotFoundException("Unable to obtain resources for package: " + request.uri);
        }
    }

    /** The request's resource id, or the one its uri names: android.resource://package/id or .../type/name. */
    public static int getResourceId(Resources resources, ImageRequest request) throws FileNotFoundException {
        if (request.resourceId != 0) {
            return request.resourceId;
        }
        List<String> segments = request.uri.getPathSegments();
        if (segments.size() == 2) {
            return resources.getIdentifier(segments.get(1), segments.get(0), request.uri.getAuthority());
        }
        try {
            return Integer.parseInt(request.uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            throw new FileNotFoundException("No resource id in " + request.uri);
        }
    }

    public static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "image-cache");
        // The result of mkdirs is not checked, so a folder that already exists is used as is.
        cache.mkdirs();
        return cache;
    }

    /** 2% of the disk the folder is on, kept between 5 MB and 50 MB. */
    public static long calculateDiskCacheSize(File dir) {
        // For example, a 64 GB disk gives about 1.3 GB, which is capped to 50 MB. A 100 MB disk
        // gives 2 MB, which is raised to 5 MB.
        return Math.max(Math.min(dir.getTotalSpace() / 50, 50L * 1024 * 1024), 5L * 1024 * 1024);
    }
}
