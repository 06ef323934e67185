/*
 * ResultProvider that returns BookmarksSyncV2.b() for type 0 and
 * GleanInternalMetricsDistribution.a() for any other type, with the type fixed at construction.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetricsDistribution;

import org.mozilla.appservices.syncmanager.GleanMetrics.BookmarksSyncV2;

public final class SyncMetricSupplier implements ResultProvider {
    public final int type;

    public SyncMetricSupplier(int i2) {
        this.type = i2;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return BookmarksSyncV2.b();
        }
        return GleanInternalMetricsDistribution.a();
    }
}
