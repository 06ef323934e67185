/*
 * Kotlin function object for Math.max on two ints, with one shared INSTANCE; the untyped invoke
 * accepts any Number and unboxes it with intValue before comparing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MaxFunction extends FunctionReferenceImpl implements Function2 {
    public final Integer invoke(int a, int b) {
        return Math.max(a, b);
    }

    public static final MaxFunction INSTANCE = new MaxFunction();

    public MaxFunction() {
        super(2, Math.class, "max", "max(II)I", 1);
    }

    @Override
    public Object invoke(Object a, Object b) {
        return invoke(((Number) a).intValue(), ((Number) b).intValue());
    }
}
