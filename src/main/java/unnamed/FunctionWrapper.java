/*
 * Wraps a Function and passes its result through. It throws NullPointerException instead of
 * returning null when the delegate yields null.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Function;

public final class FunctionWrapper implements Function {
        public final Function delegate;

        public FunctionWrapper(Function delegate) {
            this.delegate = delegate;
        }

        @Override
        public final Object apply(Object input) {
            Object result = this.delegate.apply(input);
            return Objects.requireNonNull(result);
        }
    }
