package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * getDrawable(Context, int) and getColor(Context, int) across API levels, as ContextCompat has them.
 */
public class CompatHelper extends ContextCompat {
}
