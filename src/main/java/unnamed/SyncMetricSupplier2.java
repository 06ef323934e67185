/*
 * Returns one of two results chosen by kind: 0 takes the first call, and every other value,
 * including negatives, takes the default branch.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetricsAttribution;

import org.mozilla.appservices.syncmanager.GleanMetrics.BookmarksSyncV2;

public final class SyncMetricSupplier2 implements ResultProvider {
    public final int kind;

    public SyncMetricSupplier2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BookmarksSyncV2.e();
            default:
                return GleanInternalMetricsAttribution.a();
        }
    }
}
