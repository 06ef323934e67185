/*
 * Wraps a cast-and-call as a java.util.function.Function, returning the call's result for each
 * input.
 */
package unnamed;

import java.util.function.Function;

public final class EntryFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((com.google.common.collect.u.c) obj).a();
    }
}
