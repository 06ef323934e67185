/*
 * Supplier that picks a metrics object by the type code it was built with.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

import org.mozilla.appservices.syncmanager.GleanMetrics.TabsSyncV2;

public final class TelemetryMetricSupplier implements ResultProvider {
    public final int type;

    public TelemetryMetricSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        // Type 0 returns GleanInternalMetrics.f(); every other value, including negative ones,
        // returns TabsSyncV2.b().
        switch (this.type) {
            case 0:
                return GleanInternalMetrics.f();
            default:
                return TabsSyncV2.b();
        }
    }
}
