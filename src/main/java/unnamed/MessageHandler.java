package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The dispatcher thread: starts a hunter for each submitted action on the executor and sends each
 * finished hunter to the main thread.
 */
public class MessageHandler {
    public final HandlerThread dispatcherThread;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler handler;

    public MessageHandler() {
        dispatcherThread = new HandlerThread("Picasso-Dispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        dispatcherThread.start();
        ImageUtils.prepareLooper(dispatcherThread.getLooper());
        handler = new DispatchHandler(dispatcherThread.getLooper(), this);
    }

    public void dispatchSubmit(Action action) {
        // Codes are 1 submit and 4 complete; DispatchHandler must use the same numbers.
        handler.sendMessage(handler.obtainMessage(1, action));
    }

    public void dispatchComplete(ImageHunter hunter) {
        handler.sendMessage(handler.obtainMessage(4, hunter));
    }

    static class DispatchHandler extends Handler {
        public final MessageHandler dispatcher;

        public DispatchHandler(Looper looper, MessageHandler dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Action action = (Action) msg.obj;
                    dispatcher.executor.execute(ImageHunter.forRequest(action.loader, action));
                    return;
                case 4:
                    // ActionHandler's code 8 takes a batch; here each batch holds one hunter.
                    ImageLoader.HANDLER.sendMessage(ImageLoader.HANDLER.obtainMessage(8, Collections.singletonList(msg.obj)));
                    return;
                default:
                    ImageLoader.HANDLER.post(new UnknownMessageRunnable(this, msg));
            }
        }
    }
}
