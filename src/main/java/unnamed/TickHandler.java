/*
 * Each handled message schedules another one second later on the same looper, so a single message
 * starts a repeating one-second tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TickHandler extends Handler {
  public TickHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    sendMessageDelayed(obtainMessage(), 1000);
  }
}
