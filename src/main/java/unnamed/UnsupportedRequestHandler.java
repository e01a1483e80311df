package unnamed;

import java.io.IOException;

/**
 * Returns true for every input, and the request method then always throws IllegalStateException.
 */
public final class UnsupportedRequestHandler extends Lr {
    @Override public boolean a(Jr data) {
        return true;
    }

    @Override public Lr.a a(Jr request, int networkPolicy)
            throws IOException {
        throw new IllegalStateException("Unrecognized type of request: " + request);
    }
}
