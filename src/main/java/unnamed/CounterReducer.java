/*
 * Fold step over coroutine context elements that counts ThreadContextElement entries and passes
 * every other element's accumulator through unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CounterReducer implements Function2 {

    public CounterReducer() {
    }

    @Override
    public Object invoke(Object count, Object element) {
        final kotlin.coroutines.CoroutineContext.Element elem = (kotlin.coroutines.CoroutineContext.Element) element;
        if (elem instanceof kotlinx.coroutines.ThreadContextElement) {
            int value;
            Object candidate;
            if (count instanceof Integer) {
                candidate = count;
            } else {
                candidate = null;
            }

            // A non-Integer accumulator counts as 1, so the step returns 2. An accumulator of 3
            // becomes 4.
            Integer boxed = (Integer) candidate;
            if (boxed != null) {
                value = boxed;
            } else {
                value = 1;
            }
            // An accumulator of 0 is replaced by the element itself instead of a count.
            if (value == 0) {
                return elem;
            }
            return value + 1;
        }
        return count;
    }
}
