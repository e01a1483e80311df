package unnamed;

import java.util.logging.Logger;

public final class StreamUtils {
    public static final Logger logger = Logger.getLogger(StreamUtils.class.getName());

    /**
     * Some Android versions throw an AssertionError with "getsockname failed" from Socket.close();
     * that one is logged rather than rethrown.
     */
    public static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
