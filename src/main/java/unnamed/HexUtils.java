/*
 * Static helpers that convert bytes to lowercase hex and back, and test whether two rectangles
 * share an edge coordinate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class HexUtils {
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, giving "ff" rather than
            // a sign-extended value; single digits get a leading zero, so 10 becomes "0a".
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static byte[] fromHexString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upper;
        try {
            // Uppercasing lets lowercase input decode the same way; any failure here returns an
            // empty array.
            upper = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable th) {
            th.getMessage();
            return new byte[0];
        }
        // An odd trailing character is dropped: "ABC" yields one byte.
        byte[] result = new byte[upper.length() / 2];
        try {
            byte[] bytes = upper.getBytes("UTF-8");
            for (int i = 0; i < result.length; i++) {
                // Each pair becomes two nibbles with the high one shifted by 4: "A5" gives 10<<4 ^
                // 5 = 0xA5. A non-hex character makes decode throw NumberFormatException, and the
                // whole result becomes empty.
                result[i] = (byte) ((Byte.decode("0x" + new String(new byte[]{bytes[i * 2]}, "UTF-8")).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{bytes[(i * 2) + 1]}, "UTF-8")).byteValue());
            }
            return result;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            e.getMessage();
            return new byte[0];
        }
    }

    public static final boolean areAdjacent(Rect first, Rect second) {
        first.getClass();
        // True if any one of the four edge pairs has equal coordinates, for example first.right 10
        // and second.left 10, whatever the other axis. A null second throws.
        if (first.right != second.left && first.top != second.bottom
                && first.left != second.right && first.bottom != second.top) {
            return false;
        }
        return true;
    }
}
