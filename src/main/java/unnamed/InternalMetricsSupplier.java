/*
 * Returns the result of GleanInternalMetrics.m() each time invoke is called.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class InternalMetricsSupplier implements ResultProvider {

    @Override // unnamed.ResultProvider
    public Object invoke() {
        return GleanInternalMetrics.m();
    }
}
