// Stand-in for Okio's Util under its obfuscated name: the range check of a byte array slice.
package vv;

public final class c_2 {
    /** Throws when offset and count do not fit in size. */
    public static void c(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
