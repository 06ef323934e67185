package unnamed;

import android.util.Log;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The app's log helper: each message goes to logcat under one tag.
 */
public final class LogUtil {
    private static final String TAG = "Vellanex";

    /** Web addresses, as the URL helpers match them. */
    public static final Pattern PATTERN = Patterns.WEB_URL;

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void reportError(String msg) {
        error(msg);
    }
}
