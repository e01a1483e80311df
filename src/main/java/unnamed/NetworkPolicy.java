package unnamed;

/**
 * Reads the bits of a network policy: 1 skips reading the disk cache, 2 skips writing it and 4
 * reads only from it. A policy of 0 leaves the cache rules as they are.
 */
public final class NetworkPolicy {
    public static boolean shouldReadFromDiskCache(int networkPolicy) {
        return (networkPolicy & 1) == 0;
    }

    public static boolean shouldWriteToDiskCache(int networkPolicy) {
        return (networkPolicy & 2) == 0;
    }

    public static boolean isOfflineOnly(int networkPolicy) {
        return (networkPolicy & 4) != 0;
    }
}
