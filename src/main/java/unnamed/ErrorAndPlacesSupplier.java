/*
 * Supplies one of two Glean metric objects on demand: id 0 returns GleanError.c() and any other id
 * returns PlacesManager.f(). The call is made on every invoke, not at construction.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanError;

import org.mozilla.appservices.places.GleanMetrics.PlacesManager;

public final /* synthetic */ class ErrorAndPlacesSupplier implements ResultProvider {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ErrorAndPlacesSupplier(int i) {
        this.$r8$classId = i;
    }

    @Override // unnamed.ResultProvider
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return GleanError.c();
            default:
                return PlacesManager.f();
        }
    }
}
