/*
 * Returns one of two values chosen by kind. Zero gives LoginsStore.a(), and any other value gives
 * Toolbar.ActionToggleButton.f(). The call happens fresh on every invoke.
 */
package unnamed;

import mozilla.components.concept.toolbar.Toolbar;

import org.mozilla.appservices.logins.GleanMetrics.LoginsStore;

public final class ProviderSupplier implements ResultProvider {
    public final int kind;

    public ProviderSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LoginsStore.a();
            // Every non-zero kind, including negative ones, lands here.
            default:
                return Toolbar.ActionToggleButton.f();
        }
    }
}
