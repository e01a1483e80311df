/*
 * Reapplies the search fragment's theme when the colour style broadcast arrives, and ignores any
 * other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ColorStyleReceiver extends BroadcastReceiver {
    public final SearchFragment host;

    public ColorStyleReceiver(SearchFragment searchFragment) {
        this.host = searchFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.zenletra.floatingviewer.INTENT_CHANGE_COLOR_STYLE")) {
            SearchFragment.applyThemeOf(this.host);
        }
    }
}
