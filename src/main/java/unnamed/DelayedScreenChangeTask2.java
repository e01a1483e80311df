package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zenletra.floatingviewer.ui.BaseAppCompatActivity2;

/**
 * Same as DelayedScreenChangeTask, but it broadcasts through a BaseAppCompatActivity2. It waits,
 * then sends change=false.
 */
public class DelayedScreenChangeTask2 extends BackgroundTask {
    public final BaseAppCompatActivity2 activity;
    public final int milliseconds;


    public DelayedScreenChangeTask2(BaseAppCompatActivity2 activity, Activity uiActivity, int milliseconds) {
        super(uiActivity);
        this.activity = activity;
        this.milliseconds = milliseconds;
    }

    @Override
    public void doInBackground() {
        try {
            // If cancel() interrupts the sleep, run() sees the flag and no broadcast is sent.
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
