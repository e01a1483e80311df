/*
 * Gives each thread its own StringBuilder, starting with the "Picasso-" prefix.
 */
package unnamed;

public final class ThreadNameBuilder extends ThreadLocal<StringBuilder> {
    @Override public StringBuilder initialValue() {
        return new StringBuilder("Picasso-");
    }
}
