/*
 * Builds hex conversion lookup tables once at class load. hexEncodeTable maps each byte value to
 * its two lowercase hex characters packed into one int. hexDecodeLongTable maps each character
 * code below 256 to its hex digit value, or to -1 for any character that is not a hex digit.
 */
package unnamed;

public final class HexTables {
    public static final int[] hexEncodeTable;
    public static final long[] hexDecodeLongTable;

    static {
        int charIndex;
        int[] lowerEncode = new int[256];
        for (int index = 0; index < 256; index++) {
            // The high nibble picks the first character, shifted left 8 bits ('\b' is 8), and the
            // low nibble picks the second, so 0xAB packs 'a' into the upper byte and 'b' into the
            // lower.
            lowerEncode[index] = ("0123456789abcdef".charAt(index >> 4) << '\b') | "0123456789abcdef".charAt(index & 15);
        }
        hexEncodeTable = lowerEncode;
        int[] upperEncode = new int[256];
        for (int index = 0; index < 256; index++) {
            upperEncode[index] = ("0123456789ABCDEF".charAt(index >> 4) << '\b') | "0123456789ABCDEF".charAt(index & 15);
        }
        int[] intDecode = new int[256];
        for (int index = 0; index < 256; index++) {
            intDecode[index] = -1;
        }
        int length = "0123456789abcdef".length();
        int lowerValue = 0;
        for (charIndex = 0; charIndex < length; charIndex = charIndex + 1) {
            intDecode["0123456789abcdef".charAt(charIndex)] = lowerValue;
            lowerValue++;
        }
        int length2 = "0123456789ABCDEF".length();
        int upperValue = 0;
        for (int index = 0; index < length2; index = index + 1) {
            intDecode["0123456789ABCDEF".charAt(index)] = upperValue;
            upperValue++;
        }
        long[] longDecode = new long[256];
        // Every entry starts at -1 so that a lookup can tell non-hex characters apart from the
        // digit 0.
        for (int index = 0; index < 256; index++) {
            longDecode[index] = -1;
        }
        int length3 = "0123456789abcdef".length();
        long lowerLongValue = 0;
        for (int index = 0; index < length3; index = index + 1) {
            longDecode["0123456789abcdef".charAt(index)] = lowerLongValue;
            lowerLongValue++;
        }
        int length4 = "0123456789ABCDEF".length();
        long upperLongValue = 0;
        // Uppercase letters get the same values as lowercase, so 'F' and 'f' both decode to 15;
        // digits are written twice with equal values.
        for (int index = 0; index < length4; index = index + 1) {
            longDecode["0123456789ABCDEF".charAt(index)] = upperLongValue;
            upperLongValue++;
        }
        hexDecodeLongTable = longDecode;
    }
}
