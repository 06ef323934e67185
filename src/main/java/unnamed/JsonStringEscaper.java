/*
 * Writes a string as a double-quoted JSON literal. It uses a lookup table, built once in the
 * static initializer, that maps control characters, the double quote and the backslash to their
 * escapes.
 */
package unnamed;

public final class JsonStringEscaper {

    public static final String[] escapeTable;
    public static final byte[] escapeFlags;

    /**
     * Appends value wrapped in double quotes; a null value throws before anything is written.
     * Unescaped runs between escapes are copied in one call.
     */
    public static final void appendQuoted(StringBuilder sb, String value) {
        value.getClass();
        sb.append('\"');
        int start = 0;
        int length = value.length();
        for (int index = 0; index < length; index++) {
            char ch = value.charAt(index);
            String[] table = escapeTable;
            // Characters at or above 93 have no entry and are copied unchanged, as are characters
            // whose entry is null.
            if (ch < table.length) {
                String escaped = table[ch];
                if (escaped != null) {
                    sb.append(value, start, index);
                    sb.append(escaped);
                    start = index + 1;
                }
            }
        }
        // When nothing was escaped, the whole value is appended at once; otherwise only the tail
        // after the last escape is left to copy.
        if (start != 0) {
            sb.append(value, start, value.length());
        } else {
            sb.append(value);
        }
        sb.append('\"');
    }

    // Lowercase hex digit of the lowest four bits.
    public static final char toHexDigit(int value) {
        int digit = value & 15;
        // 48 is '0', and adding 87 maps 10 to 'a' (97), so 11 becomes 98, 'b'.
        return (char) (digit < 10 ? digit + 48 : digit + 87);
    }

    static {
        String[] table = new String[93];
        for (int i = 0; i < 32; i++) {
            table[i] = "\\u" + toHexDigit(i >> 12) + toHexDigit(i >> 8) + toHexDigit(i >> 4) + toHexDigit(i);
        }
        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        escapeTable = table;
        byte[] flags = new byte[93];
        for (int i = 0; i < 32; i++) {
            flags[i] = 1;
        }
        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }
}
