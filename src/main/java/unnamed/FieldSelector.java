/*
 * Casts the first argument to ResultItem but returns only the count of the second, a
 * Counting.CountValue.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldSelector implements Function2 {
    @Override
    public final Object invoke(Object item, Object element) {
        ResultItem resultItem = (ResultItem) item;
        return ((Counting.CountValue) element).count;
    }
}
