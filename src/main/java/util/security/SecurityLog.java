/*
 * Static logging helpers called by HexCodec with a tag and message; formatMessage prefixes the tag
 * with a fixed component label.
 */
package util.security;

public class SecurityLog {
    private static String formatMessage(String tag) {
        return "SecurityComp10300302: " + tag;
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
        formatMessage(tag);
    }

    public static void logInfo(String tag, String msg) {
        formatMessage(tag);
    }
}
