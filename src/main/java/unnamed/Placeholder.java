/*
 * Holds one empty static method; calling noop has no effect.
 */
package unnamed;

public final class Placeholder {
    public static void noop() {
    }
}
