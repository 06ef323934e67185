/*
 * Holds an immutable outcome that pairs an optional error with a cancelled flag; the shared
 * SUCCESS and CANCELLED instances are created only when FutureState.disabled is false, and
 * otherwise both stay null.
 */
package unnamed;

public final class ErrorFlag {
    public static ErrorFlag SUCCESS;
    public static ErrorFlag CANCELLED;

    public final boolean cancelled;
    public final Throwable error;

    static {
        if (FutureState.disabled) {
            SUCCESS = null;
            CANCELLED = null;
        } else {
            SUCCESS = new ErrorFlag(null, false);
            CANCELLED = new ErrorFlag(null, true);
        }
    }

    public ErrorFlag(final Throwable error, final boolean cancelled) {
        this.cancelled = cancelled;
        this.error = error;
    }
}
