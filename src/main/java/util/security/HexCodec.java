/*
 * Converts between byte arrays and hexadecimal text. Null or empty input gives an empty string or
 * array, and malformed hex gives an empty array after a SecurityLog debug call.
 */
package util.security;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class HexCodec {
    /**
     * Produces two lowercase digits per byte: masking with 255 reads the byte as 0..255, and a
     * single digit is padded with '0'. Example: -1 becomes "ff" and 5 becomes "05".
     */
    public static String bytesToHex(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return "";
        }
        StringBuilder sbHex = new StringBuilder();
        for (byte element : byteArray) {
            String strTemp = Integer.toHexString(element & 255);
            if (strTemp.length() == 1) {
                sbHex.append('0');
            }
            sbHex.append(strTemp);
        }
        return sbHex.toString();
    }

    public static byte[] hexToBytes(String input) {
        if (TextUtils.isEmpty(input)) {
            return new byte[0];
        }
        String string;
        try {
            string = input.toUpperCase(Locale.ENGLISH);
        } catch (Throwable ex) {
            SecurityLog.logDebug("HexUtil", "hex string toUpperCase exception : " + ex.getMessage());
            return new byte[0];
        }
        // Odd-length input drops its last character, since length / 2 rounds down: "ABC" yields
        // one byte.
        byte[] buffer = new byte[string.length() / 2];
        try {
            byte[] bufferBytes = string.getBytes("UTF-8");
            for (int i = 0; i < buffer.length; i++) {
                byte[] bytes = {bufferBytes[i * 2]};
                // Byte.decode parses each character as one hex digit, and the high digit shifted
                // left by 4 is combined with the low one by XOR. Example: "a1" uppercases to "A1",
                // giving 0xA0 ^ 0x1 = 0xA1. A non-hex character throws NumberFormatException,
                // caught below.
                byte tmp = (byte) (Byte.decode("0x" + new String(bytes, "UTF-8")).byteValue() << 4);
                byte[] bytes2 = {bufferBytes[(i * 2) + 1]};
                buffer[i] = (byte) (Byte.decode("0x" + new String(bytes2, "UTF-8")).byteValue() ^ tmp);
            }
            return buffer;
        } catch (UnsupportedEncodingException | NumberFormatException ex) {
            SecurityLog.logDebug("HexUtil", "hex string 2 byte array exception : " + ex.getMessage());
            return new byte[0];
        }
    }
}
