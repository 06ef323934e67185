/*
 * Returns the numeric id of the thread that calls it.
 */
package unnamed;

public final class ThreadUtils2 {
    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
