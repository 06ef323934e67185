package common;

public final class TimestampUtil {
    private TimestampUtil() {
    }

    /** The current time in milliseconds, used to keep fetched scripts out of caches. */
    public static long current() {
        return System.currentTimeMillis();
    }
}
