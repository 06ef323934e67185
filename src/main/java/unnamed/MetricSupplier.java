/*
 * Returns one of four results chosen by kind: 0, 1 and 2 each map to a fixed call, and any other
 * value falls to the default branch.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanUpload;

import org.mozilla.appservices.errorsupport.GleanMetrics.RustComponentErrors;
import org.mozilla.appservices.syncmanager.GleanMetrics.CreditcardsSyncV2;
import kotlin.Unit;

public final class MetricSupplier implements ResultProvider {
    public final int kind;

    public MetricSupplier(int i) {
        this.kind = i;
    }

    /**
     * The scope argument is not used; this constructor fixes kind to 2, so invoke always takes
     * that branch.
     */
    public MetricSupplier(SyncScope syncScope) {
        this.kind = 2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CreditcardsSyncV2.b();
            case 1:
                return GleanUpload.i();
            case 2:
                return Unit.a;
            // Negative values and anything above 2 land here, for example kind 5.
            default:
                return RustComponentErrors.a();
        }
    }
}
