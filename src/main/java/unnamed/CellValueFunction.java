/*
 * Function that casts each argument to x.b and returns its c() result.
 */
package unnamed;

import java.util.function.Function;

public final class CellValueFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((com.google.common.collect.x.b) obj).c();
    }
}
