/*
 * Adds nothing to BaseComponent; it only gives that base a concrete, final type.
 */
package unnamed;

public final class DefaultLayoutManager extends BaseComponent {
}
