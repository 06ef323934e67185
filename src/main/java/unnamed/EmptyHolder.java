/*
 * Holder subclass that adds nothing to HolderBase.
 */
package unnamed;

public final class EmptyHolder extends HolderBase {
}
