/*
 * Calls LogTagHelper.truncateTag once when the class loads and holds a zero constant.
 */
package unnamed;

public final class ConstraintTrackerConfig {

    static {
        LogTagHelper.truncateTag("ConstraintTracker");
    }

    public static final int DEFAULT_VALUE = 0;

}
