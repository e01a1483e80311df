package unnamed;

/**
 * Gives each thread its own builder that starts with "Picasso-".
 */
public final class StringBuilderThreadLocal2 extends ThreadLocal<StringBuilder> {
    @Override public StringBuilder initialValue() {
        return new StringBuilder("Picasso-");
    }
}
