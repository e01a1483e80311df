/*
 * A DialogFragment whose AlertDialog lists the sleep_timer_times array and handles its own row
 * clicks. The tapped row's index picks the minute count at the same index of minutes; the value is
 * saved in AppPreferences before the broadcast goes out.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zenletra.floatingviewer.R;

/**
 * Sleep timer choice. Row 0 turns the timer off (INTENT_SLEEP_TIMER_END); the other rows save
 * their time and start it (INTENT_SLEEP_TIMER_START). The player reads the saved values.
 */
public class SleepTimerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Indexed by the tapped row, so it must line up with sleep_timer_times; the 0 at index 0 is
     * never read as a time.
     */
    public int[] minutes = new int[] {0, 15, 30, 60, 90, 120};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.sleep_timer)
                .setItems(R.array.sleep_timer_times, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences settings = new AppPreferences(getActivity());
        if (which == 0) {
            settings.setEnableSleep(false);
            getActivity().sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_END"));
        } else {
            // Minutes become milliseconds: row 2 gives 30 * 60 * 1000 = 1,800,000. Saving before
            // broadcasting lets receivers read the new values.
            settings.setTimeSleep(minutes[which] * 60 * 1000);
            settings.setEnableSleep(true);
            getActivity().sendBroadcast(new Intent("action.zenletra.floatingviewer.INTENT_SLEEP_TIMER_START"));
        }
    }
}
