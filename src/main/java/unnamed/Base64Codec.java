/*
 * Builds the standard Base64 alphabet and its reverse lookup table once, when the class loads.
 */
package unnamed;

/**
 * Base64 encode and decode tables.
 */
public final class Base64Codec {

    public static final char[] ENCODE_TABLE;

    public static final byte[] DECODE_TABLE;

    static {
        char c;
        System.getProperty("line.separator");
        ENCODE_TABLE = new char[64];
        for (c = 'A'; c <= 'Z'; c = (char) (c + 1)) {
            ENCODE_TABLE[c - 'A'] = c;
        }
        for (c = 'a'; c <= 'z'; c = (char) (c + 1)) {
            ENCODE_TABLE[c - 'a' + 26] = c;
        }
        for (c = '0'; c <= '9'; c = (char) (c + 1)) {
            ENCODE_TABLE[c - '0' + 52] = c;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
        int i;
        // Covers the 7-bit character range, and every slot starts at -1. Each alphabet character
        // then maps to its index, e.g. 'a' (97) to 26 and '/' to 63, so -1 marks a character
        // outside the alphabet.
        DECODE_TABLE = new byte[128];
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }
}
