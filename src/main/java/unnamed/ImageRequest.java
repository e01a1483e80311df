package unnamed;

import android.net.Uri;

/**
 * What one load asks for: the uri (or a resource id), the size to decode at (0 = as is) and the
 * network policy.
 */
public final class ImageRequest {
    public final Uri uri;
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    public final int networkPolicy;

    public ImageRequest(Uri uri, int resourceId, int targetWidth, int targetHeight, int networkPolicy) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.networkPolicy = networkPolicy;
    }

    public String getLogId() {
        return "[" + uri + "]";
    }
}
