/*
 * Returns the value field of its second argument, a ResultHolder. The first argument is only cast
 * to ResultItem.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ValueSelector implements Function2 {

    @Override
    public final Object invoke(Object first, Object second) {
        ResultItem item = (ResultItem) first;
        return ((ResultHolder) second).value;
    }
}
