/*
 * Returns one of two values chosen by index: 0 gives GleanInternalAPI.a(), any other index
 * HistorySyncV2.b().
 */
package unnamed;

import mozilla.telemetry.glean.GleanInternalAPI;

import org.mozilla.appservices.syncmanager.GleanMetrics.HistorySyncV2;

public final class MetricsSupplier implements ResultProvider {
    public final int index;

    public MetricsSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return GleanInternalAPI.a();
            // Every index other than 0, negatives included, lands here.
            default:
                return HistorySyncV2.b();
        }
    }
}
