package unnamed;

import android.graphics.RectF;

import java.io.Closeable;
import java.security.MessageDigest;

public final class MiscUtils2 {
    public static ExitAppDialogListener sharedInstance;
    public static final Object lock = new Object();

    /**
     * Each long packs two float bit patterns, high 32 bits first. j holds left and top, j2 holds
     * width and height. For example, 1f,2f with 3f,4f gives the rect (1, 2, 4, 6).
     */
    public static final RectF toRect(long j, long j2) {
        float intBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        float intBitsToFloat2 = Float.intBitsToFloat((int) (j & 4294967295L));
        return new RectF(intBitsToFloat, intBitsToFloat2, Float.intBitsToFloat((int) (j2 >> 32)) + intBitsToFloat, Float.intBitsToFloat((int) (j2 & 4294967295L)) + intBitsToFloat2);
    }

    /**
     * A null argument is ignored, and exceptions from close are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                closeable.toString();
                e.toString();
            }
        }
    }

    /**
     * Gives 32 lowercase hex characters; %02x keeps leading zeros. getBytes uses the platform
     * default charset, so non-ASCII input can hash differently across devices.
     */
    public static String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] digest = instance.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                stringBuffer.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Preconditions8.throwIllegalState(e);
            return null;
        }
    }

    /**
     * True for the same reference, including both null. Otherwise obj.equals decides.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
