/*
 * Supplier whose kind 0 is a guard that must never be invoked, while any other kind yields
 * GleanError.g().
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanError;

public final class DefaultProviderSupplier implements ResultProvider {
    public final int kind;

    public DefaultProviderSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Assertions4.fail("Unexpected call to default provider");
                // The explicit throw means case 0 can never fall through to return a value, even
                // if fail returns.
                throw new AppRuntimeException();
            default:
                return GleanError.g();
        }
    }
}
