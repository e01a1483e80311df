/*
 * Runs loader callbacks on the thread of the Looper it is given, and picks the work by message
 * code. Code 3 cancels the request of one action, code 8 completes a batch of hunters and code 13
 * resumes a batch of actions. The message object must have the type each case casts it to.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public final class ActionHandler extends Handler {
    public ActionHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 3:
                Action action = (Action) msg.obj;
                // Logs only when the owning loader's logging flag is set; the cancel below runs
                // either way.
                if (action.getLoader().loggingEnabled) {
                    ImageUtils.log("Main", "canceled", action.request.getLogId(), "target got garbage collected");
                }
                ImageLoader.cancelExistingRequest(action.loader, action.getTarget());
                return;
            case 8:
                List<?> batch = (List<?>) msg.obj;
                int n = batch.size();
                for (int i = 0; i < n; i++) {
                    ImageHunter hunter = (ImageHunter) batch.get(i);
                    hunter.loader.complete(hunter);
                }
                return;
            case 13:
                List<?> resumeBatch = (List<?>) msg.obj;
                int count = resumeBatch.size();
                for (int i = 0; i < count; i++) {
                    Action toResume = (Action) resumeBatch.get(i);
                    toResume.loader.resumeAction(toResume);
                }
                return;
            default:
                // Any other code is a programming error, so it fails loudly instead of being
                // dropped.
                throw new AssertionError("Unknown handler message received: " + msg.what);
        }
    }
}
