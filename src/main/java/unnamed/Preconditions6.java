/*
 * Two helpers that throw every time they are called: checkArgument throws IllegalArgumentException
 * and checkState throws IllegalStateException, each carrying the given message.
 */
package unnamed;

public final class Preconditions6 {
    public static final void checkArgument(String lazyMessage) {
        throw new IllegalArgumentException(lazyMessage);
    }

    public static final void checkState(String lazyMessage) {
        throw new IllegalStateException(lazyMessage);
    }

}
