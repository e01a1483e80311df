/*
 * Turns a source bitmap into a transformed one, named by a key string.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransformation {
    public Bitmap transform(Bitmap source);
    public String key();
}
