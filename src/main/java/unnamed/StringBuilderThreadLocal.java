/*
 * Gives each thread its own StringBuilder, created lazily on first get().
 */
package unnamed;

public final class StringBuilderThreadLocal extends ThreadLocal<StringBuilder> {
	public StringBuilderThreadLocal() {

	}

	@Override
	public StringBuilder initialValue() {
		return new StringBuilder();
	}
}
