/*
 * Abstract attribute collector whose collectAttributes is final and adds nothing to the given set;
 * subclasses only carry a public count.
 */
package unnamed;

import java.util.HashSet;

public abstract class AttributeSetBase extends AttributeCollector {
    public int count;

    @Override
    public final void collectAttributes(HashSet<String> attributes) {
    }
}
