/*
 * Calls the controller's refresh when a message's data bundle holds the int 1 under message1. Any
 * other message does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ServiceTaskHandler extends Handler {
    public final ServiceTask controller;

    /**
     * The no-argument Handler constructor binds to the constructing thread's looper, so this must
     * be created on a thread that has one.
     */
    public ServiceTaskHandler(ServiceTask playbackController) {
        this.controller = playbackController;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.getData().getInt("message1") == 1) {
            this.controller.refresh();
        }
    }
}
