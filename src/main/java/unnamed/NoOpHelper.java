/*
 * Holds a static method that takes no arguments and does nothing when called.
 */
package unnamed;

public final class NoOpHelper {
    public static void noOp() {
    }
}
