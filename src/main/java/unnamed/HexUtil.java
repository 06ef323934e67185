/*
 * Converts between bytes and ASCII hexadecimal text using two lookup tables built once in the
 * static initializer. Decoding accepts upper- and lowercase digits and returns null on malformed
 * input, while encoding emits uppercase.
 */
package unnamed;

public final class HexUtil {

    public static final byte[] decodeTable;
    public static final byte[] encodeTable;

    static {
        // decodeTable maps the character codes of '0'-'9' to 0-9, and those of 'A'-'F' and 'a'-'f'
        // to 10-15; every other entry is -1.
        byte[] b2 = new byte[255];
        for (int i = 0; i < 255; i++) {
            b2[i] = -1;
        }
        for (int i = 57; i >= 48; i--) {
            b2[i] = (byte) (i - 48);
        }
        for (int i = 70; i >= 65; i--) {
            b2[i] = (byte) (i - 55);
        }
        for (int i = 102; i >= 97; i--) {
            b2[i] = (byte) (i - 87);
        }
        decodeTable = b2;
        // encodeTable works the other way: values 0-9 become '0'-'9' and 10-15 become 'A'-'F'.
        b2 = new byte[16];
        for (int i = 0; i < 10; i++) {
            b2[i] = (byte) (i + 48);
        }
        for (int i = 10; i <= 15; i++) {
            b2[i] = (byte) (i + 55);
        }
        encodeTable = b2;
    }

    public static byte[] hexDecode(byte[] input) {
        // Null input, odd length, any byte above 127 (negative as a Java byte) or a non-hex
        // character gives null; e.g. "4f" decodes to 0x4F and "4g" to null.
        if (input != null) {
            int inputLength = input.length;
            if (inputLength % 2 == 0) {
                int byteSize = inputLength / 2;
                byte[] byteArray = new byte[byteSize];
                int index = 0;
                while (index < byteSize) {
                    byte currentByte = input[index * 2];
                    // Bytes outside the ASCII range are never hex digits
                    if (currentByte < 0) {
                        return null;
                    }
                    byte value1 = decodeTable[currentByte];
                    if (value1 != -1) {
                        byte nextByte = input[(index * 2) + 1];
                        if (nextByte < 0) {
                            return null;
                        }
                        byte value2 = decodeTable[nextByte];
                        if (value2 != -1) {
                            // The first character of each pair supplies the high nibble.
                            value1 = (byte) ((value1 << 4) | value2);
                            byteArray[index] = value1;
                            index++;
                            continue;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                return byteArray;
            }
        }
        return null;
    }

    public static byte[] hexEncode(byte[] input) {
        int length = input.length;
        byte[] encoded = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            byte b = input[i];
            // The & 0xF keeps the shift of a negative byte from sign-extending into the index;
            // e.g. -1 (0xFF) encodes as "FF".
            byte highNibble = (byte) ((b >> 4) & 0xF);
            byte lowNibble = (byte) (input[i] & 0xF);
            encoded[index] = encodeTable[highNibble];
            encoded[index + 1] = encodeTable[lowNibble];
        }
        return encoded;
    }
}
