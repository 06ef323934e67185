/*
 * Two-argument function that ignores its first argument and returns the style of the FontStyle
 * given second.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldSelectorFunction implements Function2 {
    @Override
    public final Object invoke(Object ignored, Object fontStyle) {
        return ((FontStyle) fontStyle).style;
    }
}
