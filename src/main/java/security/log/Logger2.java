/*
 * Provides logging entry points taking a tag and a message. formatMessage prefixes the tag with a
 * fixed label; the error, warning and debug methods build that string, and logInfo has an empty
 * body.
 */
package security.log;

public class Logger2 {
    private static String formatMessage(String tag) {
        return "SecurityComp10300302" + ": " + tag;
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        formatMessage(tag);
    }

    public static void logWarning(String tag, String msg) {
        formatMessage(tag);
    }

    public static void logDebug(String tag, String msg) {
        formatMessage(tag);
    }
}
