/*
 * Adapts a two-argument function to one argument: each IndexedValue is split into its index and
 * value, which are passed to the wrapped function, and its Boolean result is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PairInvoker implements kotlin.jvm.functions.Function1 {
    public final Function2 function;

    public PairInvoker(Function2 function) {
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.collections.IndexedValue pair = (kotlin.collections.IndexedValue) obj;
        // getClass makes a null element throw NullPointerException here, before any field is read.
        pair.getClass();
        Integer num = pair.getIndex();
        Object obj2 = pair.getValue();
        Boolean bool = (Boolean) function.invoke(num, obj2);
        bool.getClass();
        return bool;
    }
}
