/*
 * On every invoke, returns the value of GleanInternalMetrics.e() as a ResultProvider, with no
 * caching here.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class GleanInternalMetricsSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return GleanInternalMetrics.e();
    }
}
