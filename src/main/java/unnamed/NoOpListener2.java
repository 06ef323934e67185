/*
 * Implements Callback3 and declares no members of its own.
 */
package unnamed;

public final class NoOpListener2 implements Callback3 {
}
