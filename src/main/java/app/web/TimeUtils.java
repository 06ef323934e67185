package app.web;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Time stamps for file names, records and ids.
 */
public class TimeUtils {
    private static final AtomicLong LAST_ID = new AtomicLong();

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A time-based id that is unique within the process, even for calls in the same millisecond.
     */
    public static String generateId() {
        long id;
        long prev;
        do {
            prev = LAST_ID.get();
            id = Math.max(System.currentTimeMillis(), prev + 1);
        } while (!LAST_ID.compareAndSet(prev, id));
        return String.valueOf(id);
    }
}
