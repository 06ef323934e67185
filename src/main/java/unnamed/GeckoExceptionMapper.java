package unnamed;

import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoExceptionMapper implements GeckoResult.OnExceptionMapper {
    /**
     * new StringBuilder(int) uses kind only as the initial capacity, not as content. For example,
     * (16, 3, "x") returns "x3".
     */
    public static String concatWithCapacity(int kind, int action, String categoryId) {
        return new StringBuilder(kind)
                .append(categoryId)
                .append(action)
                .toString();
    }

    /**
     * Converts the given exception into an exception of a more specific or specialized type or
     * alters the exception contents.
     *
     * Implementations should handle the exception: the return value of this method replaces
     * the original exception. An exception mapper may return the original exception, a wrapped
     * version with the original exception set as the {@code cause}, or a completely different
     * exception.
     *
     * @param exception The exception to map.
     */
    @Override
    public Throwable onException(Throwable exception) {
        // The result replaces the original exception for this GeckoResult.
        return GeckoPreferenceController.g(exception);
    }
}
