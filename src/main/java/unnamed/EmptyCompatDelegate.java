/*
 * Declares a final subtype of BaseSpec with no members of its own.
 */
package unnamed;

public final class EmptyCompatDelegate extends BaseSpec {
}
