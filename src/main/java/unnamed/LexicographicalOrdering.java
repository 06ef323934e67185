/*
 * Orders iterables element by element with a given comparator, in the way a dictionary orders
 * words. The class is serializable, and its equality and hash depend only on that comparator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import com.google.common.collect.Ordering;

public final class LexicographicalOrdering<T> extends Ordering<Iterable<T>> implements Serializable {
    private static final long serialVersionUID = 0L;
    final Comparator<? super T> elementOrder;

    public LexicographicalOrdering(final Comparator<? super T> elementOrder) {
        super();
        this.elementOrder = elementOrder;
    }

    @Override
    public final int compare(final Iterable<T> iterable, final Iterable<T> iterable2) {
        final Iterator<T> iterator = iterable.iterator();
        final Iterator<T> iterator2 = iterable2.iterator();
        // With natural order, [1,3] against [1,2,5] returns the positive result of comparing 3
        // with 2 at once. [1,2] against [1,2,3] runs out first and falls through to -1.
        while (iterator.hasNext()) {
            if (!iterator2.hasNext()) {
                // The first iterable is longer and all shared elements were equal, so it sorts
                // after the second.
                return 1;
            }
            final int compare = this.elementOrder.compare(iterator.next(), iterator2.next());
            if (compare != 0) {
                return compare;
            }
        }
        if (iterator2.hasNext()) {
            return -1;
        }
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof LexicographicalOrdering) {
            return this.elementOrder.equals(((LexicographicalOrdering)o).elementOrder);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps this hash apart from the element comparator's own hash.
        // Equal orderings still get equal hashes.
        return this.elementOrder.hashCode() ^ 0x7BB78CF5;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.elementOrder);
        sb.append(".lexicographical()");
        return sb.toString();
    }
}
