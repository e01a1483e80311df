package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

/**
 * Thread that runs doInBackground and then has refresh called on the thread that created it (the
 * main thread), through ServiceTaskHandler. The service-side twin of BackgroundTask.
 */
public abstract class ServiceTask extends Thread {
    public boolean cancelled = false;
    public Context context;
    public final ServiceTaskHandler handler;

    public ServiceTask(Context context) {
        this.context = context;
        this.handler = new ServiceTaskHandler(this);
    }

    public abstract void doInBackground();

    public abstract void refresh();

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        if (!cancelled) {
            doInBackground();
        }
        if (!cancelled) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt("message1", 1);
            message.setData(data);
            handler.sendMessage(message);
        }
    }
}
