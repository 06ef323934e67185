/*
 * Supplies a value through ResultProvider by returning a static GleanInternalMetrics call on each
 * invoke.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class GleanInternalMetricsProvider2 implements ResultProvider {
    @Override
    public final Object invoke() {
        return GleanInternalMetrics.h();
    }
}
