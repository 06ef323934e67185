/*
 * Wraps an Integer argument in a Measurement.SizeValue. A null or non-Integer argument throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntWrapperFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        final int i = (Integer) obj;
        return new Measurement.SizeValue(i);
    }
}
