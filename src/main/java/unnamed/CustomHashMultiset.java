/*
 * Hash multiset built on Guava's base class, backed by a LinkedCompactHashMap sized for an
 * expected number of distinct elements. The create factories choose the size: 3 by default, or
 * derived from an input iterable.
 */
package unnamed;

import java.util.Collection;

public final class CustomHashMultiset<E> extends com.google.common.collect.c<E> {
    public CustomHashMultiset(int distinctElements) {
        super(distinctElements);
    }

    public static <E> CustomHashMultiset<E> create(int distinctElements) {
        return new CustomHashMultiset<>(distinctElements);
    }

    public static <E> CustomHashMultiset<E> create() {
        return create(3);
    }

    public static <E> CustomHashMultiset<E> create(Iterable<? extends E> elements) {
        // Presize from the distinct count of a multiset, else from a default.
        int i = 11;
        if (elements instanceof com.google.common.collect.i0) {
            com.google.common.collect.i0 multiset = (com.google.common.collect.i0) elements;
            i = multiset.elementSet().size();
        }
        CustomHashMultiset<E> create = create(i);
        // Collections are added in bulk; any other iterable is walked through its iterator.
        if (elements instanceof Collection) {
            create.addAll((Collection) elements);
        } else {
            // Throws NullPointerException for a null iterable.
            elements.getClass();
            IteratorHelper.addAll(create, ((Iterable) elements).iterator());
        }
        return create;
    }

    @Override // com.google.common.collect.c
    public com.google.common.collect.k0<E> newBackingMap(int distinctElements) {
        return new LinkedCompactHashMap(distinctElements);
    }
}
