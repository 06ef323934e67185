/*
 * Two separate int and string helpers. md5Hex hashes a string's UTF-8 bytes and writes the digest
 * as lowercase hex through the HEX_DIGITS table. getProgressionLastElement finds the last term of
 * a stepped int range using remainders forced to be non-negative.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MiscUtils3 {
    /**
     * Lowercase hex table indexed by nibble value, from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5Hex(String text) {
        // Null input gives null, and so does a missing MD5 algorithm in the catch below.
        if (text == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] digest = messageDigest.digest();
            // Two hex chars per byte, so the 16-byte MD5 digest gives a 32-char string.
            char[] hexChars = new char[digest.length * 2];
            int pos = 0;
            int length = digest.length;
            for (int index = 0; index < length; index++) {
                byte value = digest[index];
                int lowPos = pos + 1;
                // The byte is sign-extended to int, and & 15 keeps only its high nibble; byte -1
                // gives 15 here and 15 below, so "ff".
                hexChars[pos] = HEX_DIGITS[(value >>> 4) & 15];
                pos += 2;
                hexChars[lowPos] = HEX_DIGITS[value & 15];
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }

    /**
     * Returns the last value reached when stepping from start towards end by step without passing end. For
     * example, (0, 10, 3) gives 9 and (10, 0, -3) gives 1.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endRemainder = end % step;
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted into
                // 0..step-1; for -5 % 3 that is -2 + 3 = 1.
                if (endRemainder < 0) {
                    endRemainder += step;
                }
                int startRemainder = start % step;
                if (startRemainder < 0) {
                    startRemainder += step;
                }
                int difference = (endRemainder - startRemainder) % step;
                if (difference < 0) {
                    difference += step;
                }
                // Worked case (-5, 5, 3): end remainder 2, start remainder 1, difference 1, result
                // 4, the last of -5, -2, 1, 4.
                return end - difference;
            }
        } else {
            if (step >= 0) {
                // A zero step reports "Step is zero." through WebPushErrorConsumer.fail; 0 is
                // returned if that call comes back.
                WebPushErrorConsumer.fail("Step is zero.");
                return 0;
            }
            if (start > end) {
                int stepSize = -step;
                int startRemainder = start % stepSize;
                if (startRemainder < 0) {
                    startRemainder += stepSize;
                }
                int endRemainder = end % stepSize;
                if (endRemainder < 0) {
                    endRemainder += stepSize;
                }
                int difference = (startRemainder - endRemainder) % stepSize;
                if (difference < 0) {
                    difference += stepSize;
                }
                // Worked case (5, -5, -3): stepSize 3, start remainder 2, end remainder -5 % 3 =
                // -2 raised to 1, difference 1, result -4, the last of 5, 2, -1, -4.
                return end + difference;
            }
        }
        // An empty range, where the start is already past the end for the step's direction,
        // returns end unchanged.
        return end;
    }
}
