/*
 * Kotlin function object for Math.min on two ints, with one shared INSTANCE; the untyped invoke
 * takes any Number, so 2.9 and 3 give 2 after intValue truncation.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MinFunction extends FunctionReferenceImpl implements Function2 {
    public static final MinFunction INSTANCE = new MinFunction();

    public MinFunction() {
        super(2, Math.class, "min", "min(II)I", 1);
    }

    public final Integer invoke(int a, int b) {
        return Math.min(a, b);
    }

    @Override
    public Object invoke(Object a, Object b) {
        return invoke(((Number) a).intValue(), ((Number) b).intValue());
    }
}
