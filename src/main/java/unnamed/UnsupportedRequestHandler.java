/*
 * Fallback image request handler that accepts every request and then fails when asked to load it.
 */
package unnamed;

import java.io.IOException;

public final class UnsupportedRequestHandler extends RequestHandler {
    @Override public boolean canHandleRequest(ImageRequest data) {
        return true;
    }

    @Override public Result load(ImageRequest request, int networkPolicy)
            throws IOException {
        // Throws IllegalStateException rather than IOException, with the request's string form in
        // the message.
        throw new IllegalStateException("Unrecognized type of request: " + request);
    }
}
