/*
 * Adapts a static int-indexed call into an IntFunction, forwarding each index unchanged.
 */
package unnamed;

import java.util.function.IntFunction;

import org.mozilla.geckoview.GeckoRuntimeSettings;

public final class ArrayGenerator implements IntFunction {
    @Override
    public final Object apply(int i) {
        return GeckoRuntimeSettings.c(i);
    }
}
