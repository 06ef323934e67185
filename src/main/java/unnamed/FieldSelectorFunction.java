package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Ignores the first argument and returns the second argument's style.
 */
public final class FieldSelectorFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FontStyle) obj2).style;
    }
}
