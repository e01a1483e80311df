package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps, sized in bytes.
 */
public class ImageCache extends LruCache<String, Bitmap> {
    public ImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return ImageUtils.getBitmapSize(value);
    }
}
