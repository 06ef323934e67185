/*
 * Supplies a value on demand chosen by id: 0 returns GleanInternalMetrics.c(), 1 returns
 * TabsSyncV2.g(), and any other id returns Boolean.TRUE without calling anything. Each invoke
 * makes its call again.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanInternalMetrics;

import org.mozilla.appservices.syncmanager.GleanMetrics.TabsSyncV2;

public final /* synthetic */ class InternalMetricsSupplier2 implements ResultProvider {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ InternalMetricsSupplier2(int i) {
        this.$r8$classId = i;
    }

    @Override // unnamed.ResultProvider
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return GleanInternalMetrics.c();
            case 1:
                return TabsSyncV2.g();
            default:
                return Boolean.TRUE;
        }
    }
}
