/*
 * Comparator that orders objects by a list of key selectors, trying each selector in turn.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.util.Comparator;

public final class ArrayComparator implements Comparator {
    public final Function1[] comparators;

    public ArrayComparator(final Function1[] functionArr) {
        this.comparators = functionArr;
    }

    @Override
    public final int compare(Object left, Object right) {
        Function1[] selectors = this.comparators;
        for (Function1 selector : selectors) {
            // Keys are compared with compareValues, where null sorts before non-null. The first
            // nonzero result decides, and with no selectors or all ties the objects compare equal.
            int result = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(left), (Comparable) selector.invoke(right));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
