package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its service weakly, so a pending message does not keep a stopped service
 * alive. getService() returns null once the service is gone; subclasses then drop the message.
 */
public class WeakServiceHandler<T> extends Handler {
    public final WeakReference<T> serviceRef;

    public WeakServiceHandler(T service) {
        this.serviceRef = new WeakReference<>(service);
    }

    public T getService() {
        return this.serviceRef.get();
    }
}
