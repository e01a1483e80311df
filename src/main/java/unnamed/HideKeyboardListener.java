/*
 * Dialog button listener that only hides the soft keyboard of the given input's window, leaving
 * the dialog's own dismissal to the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class HideKeyboardListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;

    public final EditText input;

    public HideKeyboardListener(InputMethodManager inputMethodManager, EditText input) {
        this.inputMethodManager = inputMethodManager;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flags of 0 put no conditions on the hide request.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
