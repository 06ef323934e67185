/*
 * Helper that always throws an AssertionError carrying the given message, so a call never returns
 * normally.
 */
package unnamed;

public final class AssertionThrower {
    public static void throwAssertion(Object message) {
        throw new AssertionError(message);
    }
}
