/*
 * BaseModifier subclass that adds nothing of its own.
 */
package unnamed;

public final class NoOpModifier extends BaseModifier {
}
