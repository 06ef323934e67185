/*
 * Wraps a boxed Integer in a FontStyle built from that int; any other argument type fails the
 * cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntegerMapper implements Function1 {
    @Override
    public final Object invoke(Object value) {
        int intValue = (Integer) value;
        return new FontStyle(intValue);
    }
}
