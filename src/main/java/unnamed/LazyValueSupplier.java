/*
 * Picks a value by kind each time invoke runs: kind 0 gives DefaultValues.DEFAULT and every other
 * kind gives the result of WebURLFinder.a(). Nothing is cached.
 */
package unnamed;

import mozilla.components.support.utils.WebURLFinder;

public final class LazyValueSupplier implements ResultProvider {
    public final int kind;

    public LazyValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DefaultValues.DEFAULT;
            default:
                return WebURLFinder.a();
        }
    }
}
