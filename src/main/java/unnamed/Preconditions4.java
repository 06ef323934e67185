/*
 * Two null checks that throw NullPointerException. One returns its non-null argument, the other
 * appends " must not be null" to the given message.
 */
package unnamed;

public final class Preconditions4 {
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException("null reference");
        }
        return object;
    }

    public static void checkNotNull(Object object, String message) {
        if (object != null) {
            return;
        }
        throw new NullPointerException(message.concat(" must not be null"));
    }
}
