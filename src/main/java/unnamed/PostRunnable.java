/*
 * Runnable that BackgroundTask posts to the UI thread so that the task's onFinished runs there.
 */
package unnamed;

public class PostRunnable implements Runnable {
    public final BackgroundTask task;

    public PostRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onFinished();
    }
}
