package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MiscUtils3 {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes. A null input gives null, and the 16 digest
     * bytes give 32 chars.
     */
    public static String md5Hex(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] bArrDigest = messageDigest.digest();
            char[] cArr = new char[bArrDigest.length * 2];
            int i = 0;
            int length = bArrDigest.length;
            for (int i2 = 0; i2 < length; i2++) {
                byte b1 = bArrDigest[i2];
                int i3 = i + 1;
                char[] cArr2 = HEX_DIGITS;
                // The high nibble is written first, so byte 0xA5 becomes "a5". The unsigned shift
                // plus the mask keep negative bytes within 0..15.
                cArr[i] = cArr2[(b1 >>> 4) & 15];
                i += 2;
                cArr[i3] = cArr2[b1 & 15];
            }
            return new String(cArr);
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }

    /**
     * Returns the last value reached when stepping from i towards i2 by i3 without passing i2. For
     * example, (0, 10, 3) gives 9 and (10, 0, -3) gives 1.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                // Java % can return a negative value, so each remainder is moved into 0..step-1.
                if (i4 < 0) {
                    i4 += i3;
                }
                int i5 = i % i3;
                if (i5 < 0) {
                    i5 += i3;
                }
                int i6 = (i4 - i5) % i3;
                if (i6 < 0) {
                    i6 += i3;
                }
                return i2 - i6;
            }
        } else {
            if (i3 >= 0) {
                // A zero step fails. The value 0 is returned only if fail returns.
                WebPushErrorConsumer.fail("Step is zero.");
                return 0;
            }
            if (i > i2) {
                int i7 = -i3;
                int i8 = i % i7;
                if (i8 < 0) {
                    i8 += i7;
                }
                int i9 = i2 % i7;
                if (i9 < 0) {
                    i9 += i7;
                }
                int i10 = (i8 - i9) % i7;
                if (i10 < 0) {
                    i10 += i7;
                }
                return i2 + i10;
            }
        }
        // An empty range, where the start is already past the end for the step's direction,
        // returns i2 unchanged.
        return i2;
    }
}
