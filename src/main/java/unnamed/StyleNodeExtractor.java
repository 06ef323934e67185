/*
 * Two-argument function that ignores its first argument and returns the value field of the second,
 * cast to StyleValue.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class StyleNodeExtractor
        implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        return ((StyleValue) second).value;
    }
}
