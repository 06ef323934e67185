/*
 * Base comparator offering a shared natural-order instance, plus reverse2, which wraps this
 * ordering in a new ReverseOrdering.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering implements Comparator {
    public static Ordering naturalOrder() {
        return NaturalOrdering3.INSTANCE;
    }

    @Override
    public abstract int compare(Object obj, Object obj2);

    public Ordering reverse2() {
        ReverseOrdering reverseOrdering = new ReverseOrdering(this);
        return reverseOrdering;
    }
}
