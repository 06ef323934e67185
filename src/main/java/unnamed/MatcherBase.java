/*
 * Base for matchers whose mismatch text reads "was " followed by the item's value and whose
 * toString comes from DescriptionBuilder.describe; any other Description type fails the cast.
 */
package unnamed;

import org.hamcrest.Description;

public abstract class MatcherBase<T> implements Holder<T> {
    @Deprecated
    public final void _dont_implement_Matcher___instead_extend_BaseMatcher_() {
    }

    public void describeMismatch(Object item, Description mismatchDescription) {
        DescriptionBuilder description = (DescriptionBuilder) mismatchDescription;
        description.appendText("was ");
        description.appendValue(item);
    }

    @Override
    public String toString() {
        return DescriptionBuilder.describe(this);
    }
}
