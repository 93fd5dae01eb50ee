/*
 * Packs an int into 4 big-endian bytes and reads it back, so decode(encode(v)) gives v.
 */
package unnamed;

/**
 * An int as 4 bytes, most significant first.
 */
public final class IntCodec {

    public static byte[] encode(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Masking with 0xFF stops sign extension: byte -1 adds 255.
     */
    public static int decode(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }
}
