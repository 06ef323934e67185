/*
 * Concrete subclass of FragmentBase that adds no members or behavior.
 */
package unnamed;

public class DefaultFragmentBase extends FragmentBase {
}
