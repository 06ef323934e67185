/*
 * Defines TYPE_NONE as 0 and, when the class loads, passes "WorkForegroundRunnable" to
 * LogTagHelper.truncateTag, discarding the result.
 */
package unnamed;

public final class WorkForegroundConstants {
    public static final int TYPE_NONE;

    static {
        TYPE_NONE = 0;
        LogTagHelper.truncateTag("WorkForegroundRunnable");
    }
}
