/*
 * Switches the main activity into search mode when the search field gains focus, re-enabling
 * suggestions first. On focus loss it leaves search mode only when the query is empty, so a typed
 * query keeps the search view open.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.zenletra.floatingviewer.MainActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public SearchFocusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            MainActivity.setSuppressSuggestions(this.activity, false);
            MainActivity.enterSearchMode(this.activity);
        } else if (TextUtils.isEmpty(MainActivity.getQuery(this.activity))) {
            MainActivity.leaveSearchMode(this.activity);
        }
    }
}
