package unnamed;

import android.util.Log;

/**
 * Log of the cast manager, under the tag "DLNACast".
 */
public final class CastLog {
    public static final Logger logger = new Logger("DLNACast");

    public static void info(String message) {
        logger.log(Log.INFO, message);
    }

    public static void error(String message) {
        logger.log(Log.ERROR, message);
    }

    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        /** priority is an android.util.Log level; args fill %s-style placeholders when given. */
        public void log(int priority, String message, Object... args) {
            Log.println(priority, this.tag, args != null && args.length > 0 ? String.format(message, args) : message);
        }
    }
}
