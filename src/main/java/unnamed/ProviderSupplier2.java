/*
 * Supplier whose result depends on selector. A selector of 0 throws IllegalStateException for the
 * missing composition local; any other value returns LoginsStore.d().
 */
package unnamed;

import org.mozilla.appservices.logins.GleanMetrics.LoginsStore;

public final class ProviderSupplier2 implements ResultProvider {
    public final int selector;

    public ProviderSupplier2(final int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            default:
                return LoginsStore.d();
        }
    }
}
