/*
 * Sleeps on a background thread for the given number of milliseconds, then on the UI thread
 * broadcasts the change-screen action with change set to false through the target activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zenletra.floatingviewer.ui.BaseAppCompatActivity;

public class DelayedScreenChangeTask extends BackgroundTask {
    public final BaseAppCompatActivity activity;
    public final int milliseconds;


    public DelayedScreenChangeTask(BaseAppCompatActivity activity, Activity uiActivity, int milliseconds) {
        // uiActivity is where onFinished is posted, while activity sends the broadcast.
        super(uiActivity);
        this.activity = activity;
        this.milliseconds = milliseconds;
    }

    @Override
    public void doInBackground() {
        try {
            // An interrupt from cancel ends the sleep early; the cancelled flag then stops
            // onFinished from running.
            Thread.sleep(this.milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        Intent intent = new Intent("action.zenletra.floatingviewer.INTENT_CHANGE_SCREEN");
        intent.putExtra("change", false);
        this.activity.sendBroadcast(intent);
    }
}
