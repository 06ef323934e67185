/*
 * Exposes a GleanHealth lookup as a ResultProvider, evaluated on each invoke.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanHealth;

public final class GleanHealthSupplier implements ResultProvider {

    @Override
    public final Object invoke() {
        return GleanHealth.d();
    }
}
