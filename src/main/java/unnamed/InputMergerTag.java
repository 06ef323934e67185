/*
 * Runs truncateTag on "InputMerger" once at class load and fixes DEFAULT_VALUE at 0.
 */
package unnamed;

public final class InputMergerTag {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LogTagHelper.truncateTag("InputMerger");
    }
}
