/*
 * When run, throws an AssertionError naming the message's what code, so an unrecognised handler
 * message fails on whichever thread runs this.
 */
package unnamed;

import android.os.Message;

public class UnknownMessageRunnable implements Runnable {
    public final MessageHandler.DispatchHandler handler;
    public final Message message;
    public UnknownMessageRunnable(MessageHandler.DispatchHandler handler, Message message){
        this.handler = handler;
        this.message = message;
    }
    @Override
    public void run() {
        throw new AssertionError("Unknown handler message received: " + message.what);
    }
}
