/*
 * An okio AsyncTimeout tied to one socket: when the deadline passes, timedOut closes the socket so
 * blocked reads and writes on it fail, and newTimeoutException builds the exception reported for
 * the timeout.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

/** A timeout that closes its associated socket if it times out. */
public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override public IOException newTimeoutException(IOException cause) {
        // The message is always "timeout", and a non-null cause is chained so its stack trace is
        // kept.
        InterruptedIOException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    /** Closes the socket when the timeout fires. */
    @Override public void timedOut() {
        try {
            socket.close();
        } catch (Exception e) {
            StreamUtils.logger.log(
                    Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // An AssertionError is logged and swallowed only when
            // StreamUtils.isAndroidGetsocknameError accepts it; any other is rethrown.
            if (StreamUtils.isAndroidGetsocknameError(e)) {
                StreamUtils.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
            } else {
                throw e;
            }
        }
    }
}
