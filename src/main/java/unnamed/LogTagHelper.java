/*
 * Gives a lazily created process-wide DefaultHelper and cuts log tags to at most 20 characters;
 * for example, a 25-character tag keeps its first 20, and a shorter tag is returned as it is.
 */
package unnamed;

public abstract class LogTagHelper {
    public static volatile DefaultHelper instance;
    public static final Object lock = new Object();

    public static final class DefaultHelper extends LogTagHelper {
    }

    public static LogTagHelper getInstance() {
        DefaultHelper logTagHelper;
        // Both the check and the read happen under lock, so every caller gets the same instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new DefaultHelper();
            }
            logTagHelper = instance;
        }
        return logTagHelper;
    }

    public static String truncateTag(String tag) {
        // A null tag throws here.
        int length = tag.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("");
        if (length >= 20) {
            sb.append(tag.substring(0, 20));
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }
}
