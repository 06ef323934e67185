/*
 * Function that casts its input to o.a and returns the result of calling its b().
 */
package unnamed;

import java.util.function.Function;

public final class MapEntryValueFunction implements Function {
    public MapEntryValueFunction() {
    }

    @Override
    public final Object apply(Object value) {
        return ((com.google.common.collect.o.a) value).b();
    }
}
