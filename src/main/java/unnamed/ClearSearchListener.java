/*
 * Clears the MainActivity search: empties the stored query and the suggestion list, blanks the
 * text box, then focuses it and opens the keyboard.
 */
package unnamed;

import android.view.View;

import com.zenletra.floatingviewer.MainActivity;

public class ClearSearchListener implements View.OnClickListener {

    public final MainActivity activity;

    public ClearSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.setQuery(activity, "");
        MainActivity.getSuggestionAdapter(activity).clear();
        MainActivity.getSearchEditText(activity).setText("");
        // Focus comes before the keyboard is shown, so typing lands in this field.
        MainActivity.getSearchEditText(activity).requestFocus();
        MainActivity.showKeyboard(activity);

    }
}
