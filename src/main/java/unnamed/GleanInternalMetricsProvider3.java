/*
 * Returns the result of GleanInternalMetrics.k() on every invoke, with no caching in this class.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class GleanInternalMetricsProvider3 implements ResultProvider {
    @Override
    public final Object invoke() {
        return GleanInternalMetrics.k();
    }
}
