package unnamed;

import android.graphics.RectF;

import java.io.Closeable;
import java.security.MessageDigest;

public final class MiscUtils2 {
    public static ExitAppDialogListener sharedInstance;
    public static final Object lock = new Object();

    /**
     * Each long packs two float bit patterns, high 32 bits first. offset holds left and top, size holds
     * width and height. For example, 1f,2f with 3f,4f gives the rect (1, 2, 4, 6).
     */
    public static final RectF toRect(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) (offset & 4294967295L));
        return new RectF(left, top, Float.intBitsToFloat((int) (size >> 32)) + left, Float.intBitsToFloat((int) (size & 4294967295L)) + top);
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
    public static String md5Hex(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] digest = instance.digest(text.getBytes());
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
     * True for the same reference, including both null. Otherwise a.equals decides.
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
