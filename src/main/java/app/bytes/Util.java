/*
 * Bounds checking and range comparison for the byte classes.
 */
package app.bytes;

/**
 * Range checks shared by the byte classes.
 */
final class Util {

    private Util() {
    }

    /**
     * Throws if offset and byteCount do not describe a range within size.
     */
    static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative when either is, and size - offset < byteCount avoids
        // the overflow of offset + byteCount: size 10, offset 4, count 7 fails as 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    /**
     * Returns true if byteCount bytes of a from aOffset equal those of b from bOffset. Both ranges
     * must already be known to be in bounds.
     */
    static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }
}
