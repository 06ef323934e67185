/*
 * Set helpers: minus returns a set without the given elements, plus returns a new
 * insertion-ordered set with them added, and setOf wraps one value in an immutable singleton.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt {
    public static final Set minus(Set set, Iterable elements) {
        // getClass throws NullPointerException on null, so it acts as a non-null check for both
        // arguments.
        set.getClass();
        elements.getClass();
        Object other = elements;
        // A non-collection iterable is copied to a list once, so it can be tested for emptiness
        // and traversed again.
        if (!(elements instanceof Collection)) {
            other = CollectionJoiner.toList(elements);
        }

        Collection otherCollection = (Collection)other;
        if (otherCollection.isEmpty()) {
            set = CollectionJoiner.toSet((Iterable)set);
        } else {
            // With a Set argument, each element is kept only if it is absent from that set, and
            // the source order is preserved.
            if (otherCollection instanceof Set) {
                LinkedHashSet result = new LinkedHashSet();

                Iterator iterator = ((Iterable)set).iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    if (!((Set)otherCollection).contains(element)) {
                        result.add(element);
                    }
                }

                set = (Set)result;
            } else {
                // Otherwise the set is copied and removeAll is applied. For example, {1,2,3} minus
                // the list [2,2] gives {1,3}.
                LinkedHashSet result = new LinkedHashSet((Collection)set);
                result.removeAll((Collection)otherCollection);
                set = result;
            }
        }
        return (Set)set;

    }

    public static final LinkedHashSet plus(Set set, Iterable elements) {
        set.getClass();
        elements.getClass();
        Integer elementsSize;
        if (elements instanceof Collection) {
            elementsSize = ((Collection)elements).size();
        } else {
            elementsSize = null;
        }

        int expectedSize;
        // The known element count is added to the set's size. For an iterable of unknown size, the
        // guess doubles the set's size, so 5 gives 10.
        if (elementsSize != null) {
            expectedSize = set.size() + elementsSize.intValue();
        } else {
            expectedSize = set.size() * 2;
        }

        LinkedHashSet result = new LinkedHashSet(CollectionCapacity.capacity(expectedSize));
        result.addAll((Collection)set);
        CollectionAddKt.addAll(elements, (Collection)result);
        return result;
    }

    public static final Set setOf(final Object o) {
        final Set singleton = Collections.singleton(o);
        singleton.getClass();
        return singleton;
    }
}
