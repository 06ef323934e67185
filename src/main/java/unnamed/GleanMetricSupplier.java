/*
 * ResultProvider that chooses its source by the type code fixed at construction: 0 returns
 * CreditcardsSyncV2.f(), 1 returns GleanUpload.h(), and 2 throws an IllegalStateException about a
 * missing LocalLifecycleOwner.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanUpload;

import org.mozilla.appservices.errorsupport.GleanMetrics.RustComponentErrors;
import org.mozilla.appservices.syncmanager.GleanMetrics.CreditcardsSyncV2;

public final class GleanMetricSupplier implements ResultProvider {
    public final int type;

    public GleanMetricSupplier(int i2) {
        this.type = i2;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return CreditcardsSyncV2.f();
        }
        if (i == 1) {
            return GleanUpload.h();
        }
        // Every other code, e.g. 3 or -1, reaches RustComponentErrors.c().
        if (i != 2) {
            return RustComponentErrors.c();
        }
        String str = "CompositionLocal LocalLifecycleOwner not present";
        throw new IllegalStateException(str.toString());
    }
}
