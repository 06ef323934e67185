/*
 * Kotlin Function2 returning its second argument's value field; the first argument is only cast to
 * ResultItem.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldExtractor implements Function2 {
    @Override
    public final Object invoke(Object acc, Object el) {
        ResultItem input = (ResultItem) acc;
        return ((NonNullString) el).value;
    }
}
