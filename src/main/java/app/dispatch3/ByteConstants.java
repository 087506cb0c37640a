/*
 * Holds three public four-byte arrays as shared constants, each ending in a zero byte.
 */
package app.dispatch3;

public final class ByteConstants {
    // Null-terminated ASCII strings "010", "005" and "001"
    public static final byte[] firstCode = {0x30, 0x31, 0x30, 0x00};
    public static final byte[] secondCode = {0x30, 0x30, 0x35, 0x00};
    public static final byte[] thirdCode = {0x30, 0x30, 0x31, 0x00};
}
