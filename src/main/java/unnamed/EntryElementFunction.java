/*
 * Function that casts its argument to w.a and returns that object's g() result.
 */
package unnamed;

import java.util.function.Function;

public final class EntryElementFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((com.google.common.collect.w.a) obj).g();
    }
}
