/*
 * Runs a subclass's doInBackground on its own thread, then posts onFinished to the UI thread of
 * the activity given at construction, unless cancel was called first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BackgroundTask extends Thread {
    /**
     * Checked both before the work and before posting the result, so cancelling at either point
     * suppresses onFinished.
     */
    public boolean cancelled = false;
    public Context context;

    public abstract void doInBackground();

    public BackgroundTask(Activity activity) {
        context = activity;
        cancelled = false;
    }

    public void onFinished() {
    }

    public void cancel() {
        cancelled = true;
        // Interrupting wakes work that is blocked in calls such as Thread.sleep.
        interrupt();
    }

    @Override
    public void run() {
        super.run();
        if (!cancelled) {
            doInBackground();
        }
        // deliver the result on the UI thread unless cancelled meanwhile
        if (!cancelled) {
            Context context = this.context;
            // The cast holds because the constructor only accepts an Activity.
            if (context != null) {
                ((Activity) context).runOnUiThread(new PostRunnable(this));
            }
        }
    }
}
