/*
 * Helpers that always throw: illegalArgument raises IllegalArgumentException and illegalState
 * raises IllegalStateException, each with the given message.
 */
package unnamed;

public final class Checks2 {
    public static final void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
