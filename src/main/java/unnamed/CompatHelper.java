package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class CompatHelper {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
