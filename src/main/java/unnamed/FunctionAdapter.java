/*
 * Wraps a two-argument Kotlin function so it can serve as a ResultFunction: apply passes the
 * accumulator and the current value straight to that function and returns its result.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
/**
 * Adapts a two-argument function to {@link ResultFunction}.
 */
public final class FunctionAdapter implements ResultFunction<Object, Object> {

    public final Function2<ResultItem, Object, Object> function;
    public final Function1<Object, Object> converter;

    public FunctionAdapter(Function2<? super ResultItem, Object, Object> fn,
                    Function1<Object, Object> converter) {
        // The unchecked cast drops the wildcard so the function can be stored as the field's exact
        // type.
        this.function = (Function2) fn;
        this.converter = converter;
    }

    @Override
    public final Object apply(ResultItem accumulator, Object current) {
        return function.invoke(accumulator, current);
    }
}
