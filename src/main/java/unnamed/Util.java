/*
 * Static byte helpers: comparing ranges of two arrays, reversing byte order, checking an offset
 * and count against a length, and rethrowing a throwable unchecked.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Util {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // No bounds are checked here, and a byteCount of 0 returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static int reverseBytesInt(int i) {
        // Swaps the outer bytes and the inner bytes: 0x11223344 becomes 0x44332211.
        return (((-16777216 & i) >>> 24) | ((i & 255) << 24)) | (((16711680 & i) >>> 8) | ((65280 & i) << 8));
    }

    public static short reverseBytesShort(short s) {
        int i = s & 65535;
        // Masking to 16 bits first keeps sign extension out of the shift: 0x1234 becomes 0x3412.
        return (short) ((i << 8) | (i >>> 8));
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // The OR is negative if either value is, and subtracting avoids overflowing offset plus
        // count: size 10, offset 4, count 7 fails because 6 < 7.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static void rethrow(Throwable throwable) {
        Util.throwUnchecked(throwable);
        throw null;
    }

    // Throws any throwable without the caller having to declare it.
    public static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
