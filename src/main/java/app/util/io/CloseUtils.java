/*
 * Closes a resource as try-with-resources would: with a pending throwable, a failing close is
 * attached to it as suppressed; without one, the close failure is rethrown unchecked through
 * sneakyThrow. A null resource is ignored.
 */
package app.util.io;


public final class CloseUtils {
    public static final void closeSuppressing(AutoCloseable closeable, Throwable throwable) {
        try {
            if (closeable != null) {
                if (throwable != null) {
                    try {
                        closeable.close();
                    } catch (Throwable t) {
                        throwable.addSuppressed(t);
                    }
                } else {
                    closeable.close();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception from close() without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception escapes unwrapped.
        throw (T) thrown;
    }
}
