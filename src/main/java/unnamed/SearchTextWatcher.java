/*
 * Mirrors every change of the search field into the activity's stored query. While the field has
 * focus and suggestions aren't suppressed, it shows the clear button for non-empty text and
 * requests suggestions for the current query.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenletra.floatingviewer.MainActivity;

public class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The query is stored before the checks, so it stays current even when the field lacks
        // focus or suggestions are suppressed.
        MainActivity.setQuery(this.activity, charSequence.toString());
        if (MainActivity.getSearchEditText(this.activity).hasFocus() && !MainActivity.isSuppressSuggestions(this.activity)) {
            if (TextUtils.isEmpty(MainActivity.getQuery(this.activity))) {
                MainActivity.getClearButton(this.activity).setVisibility(View.GONE);
            } else {
                MainActivity.getClearButton(this.activity).setVisibility(View.VISIBLE);
            }
            // Suggestions are requested for an empty query as well.
            MainActivity.loadSuggestions(this.activity, MainActivity.getQuery(this.activity));
        }
    }
}
