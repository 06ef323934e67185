/*
 * Returns GleanInternalMetrics.o() each time it is invoked through the js2 interface.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

public final class InternalMetricsProvider2 implements js2 {
    @Override
    public final Object invoke() {
        return GleanInternalMetrics.o();
    }
}
