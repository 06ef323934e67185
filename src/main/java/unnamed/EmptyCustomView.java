/*
 * Adds no members to BaseOptions and cannot itself be subclassed.
 */
package unnamed;

public final class EmptyCustomView extends BaseOptions {
}
