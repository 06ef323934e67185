/*
 * Loading the class passes its name to LogTagHelper.truncateTag; DEFAULT_STATE is 0.
 */
package unnamed;

public final class StorageNotLowTracker {
    public static final int DEFAULT_STATE = 0;

    static {
        LogTagHelper.truncateTag("StorageNotLowTracker");
    }
}
