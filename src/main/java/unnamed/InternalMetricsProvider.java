/*
 * ResultProvider whose invoke returns the result of GleanInternalMetrics.b() on every call.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class InternalMetricsProvider implements ResultProvider {
    @Override
    // unnamed.ResultProvider
    public final Object invoke() {
        return GleanInternalMetrics.b();
    }
}
