/*
 * Helpers that always throw; the argument message is s2 followed by first, second and six, with a
 * null one appended as "null".
 */
package unnamed;

public final class Preconditions8 {
    public static void throwIllegalArgument(Object first, Object second, Object six, String s2) {
        throw new IllegalArgumentException(new StringBuilder(s2).append(first).append(second).append(six).toString());
    }

    public static void throwIllegalState(Throwable exception) {
        throw new IllegalStateException(exception);
    }
}
