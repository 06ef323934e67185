/*
 * Holds one TextMatchers.Matcher, fixed at construction and never changed.
 */
package unnamed;

public final class SeparatorHolder {
    public final TextMatchers.Matcher separatorMatcher;

    public SeparatorHolder(final TextMatchers.Matcher separatorMatcher) {
        this.separatorMatcher = separatorMatcher;
    }
}
