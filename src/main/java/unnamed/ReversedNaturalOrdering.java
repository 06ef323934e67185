/*
 * A singleton Guava ordering that sorts comparables in reverse natural order. compare swaps its
 * operands, reverse hands back the natural ordering, and each min and max overload delegates to
 * the opposite operation on ForwardNaturalOrdering. Deserialization resolves to the shared
 * instance, so identity checks against INSTANCE keep working.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class ReversedNaturalOrdering extends com.google.common.collect.Ordering<Comparable<?>> implements Serializable {
    static final ReversedNaturalOrdering INSTANCE = new ReversedNaturalOrdering();
    private static final long serialVersionUID = 0;

    @Override
    public final <S extends Comparable<?>> com.google.common.collect.Ordering<S> reverse() {
        return com.google.common.collect.Ordering.natural();
    }

    @Override
    public final int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        // Dereferences the first argument so that a null one throws NullPointerException, even
        // when both arguments are the same reference.
        comparable.getClass();
        // Identical references compare equal without calling compareTo; otherwise the second is
        // compared against the first, so 3 versus 5 gives a positive result and places 5 before 3.
        return comparable == comparable2 ? 0 : ((Comparable) comparable2).compareTo(comparable);
    }

    /**
     * Keeps a single instance after deserialization.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    public final String toString() {
        return "Ordering.natural().reverse()";
    }

    /**
     * Every max and min overload below swaps to the opposite operation on ForwardNaturalOrdering,
     * matching the swapped operands in compare.
     */
    @Override
    public final <E extends Comparable<?>> E max(E e, E e2) {
        return (E) ForwardNaturalOrdering.INSTANCE.min(e, e2);
    }

    @Override
    public final <E extends Comparable<?>> E min(E e, E e2) {
        return (E) ForwardNaturalOrdering.INSTANCE.max(e, e2);
    }

    @Override
    public final <E extends Comparable<?>> E max(E e, E e2, E e3, E... eArr) {
        return (E) ForwardNaturalOrdering.INSTANCE.min(e, e2, e3, eArr);
    }

    @Override
    public final <E extends Comparable<?>> E min(E e, E e2, E e3, E... eArr) {
        return (E) ForwardNaturalOrdering.INSTANCE.max(e, e2, e3, eArr);
    }

    @Override
    public final <E extends Comparable<?>> E max(Iterator<E> it) {
        return (E) ForwardNaturalOrdering.INSTANCE.min(it);
    }

    @Override
    public final <E extends Comparable<?>> E min(Iterator<E> it) {
        return (E) ForwardNaturalOrdering.INSTANCE.max(it);
    }

    @Override
    public final <E extends Comparable<?>> E max(Iterable<E> iterable) {
        return (E) ForwardNaturalOrdering.INSTANCE.min(iterable);
    }

    @Override
    public final <E extends Comparable<?>> E min(Iterable<E> iterable) {
        return (E) ForwardNaturalOrdering.INSTANCE.max(iterable);
    }
}
