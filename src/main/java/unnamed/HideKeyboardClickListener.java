/*
 * Dialog button listener that closes the soft keyboard tied to the given EditText's window.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    public final EditText editText;
        public final InputMethodManager inputManager;

    public HideKeyboardClickListener(InputMethodManager inputManager, EditText editText) {

        this.inputManager = inputManager;
        this.editText = editText;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The EditText only supplies the window token; flags 0 hide the keyboard even if it was
        // shown with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
