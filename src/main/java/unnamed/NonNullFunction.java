/*
 * Wraps a function and passes its result through unchanged, but fails when that result is null.
 */
package unnamed;

import java.util.function.Function;

public final class NonNullFunction implements Function {
    public final Function delegate;

    public NonNullFunction(Function delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object input) {
        Object result = delegate.apply(input);
        // Calling getClass on null throws NullPointerException, which enforces a non-null result.
        result.getClass();
        return result;
    }
}
