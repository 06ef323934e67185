/*
 * Supplier whose invoke returns GleanInternalMetrics.n() on each call, adding no logic of its own.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class GleanInternalMetricsProvider implements Supplier2 {
    @Override
    public final Object invoke () {
        return GleanInternalMetrics.n();
    }
}
