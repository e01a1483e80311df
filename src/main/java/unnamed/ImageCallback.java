package unnamed;

/**
 * Passed along with a load into an image view. Nothing is called on it.
 */
public interface ImageCallback {
}
