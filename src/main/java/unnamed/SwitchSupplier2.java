/*
 * ResultProvider whose invoke returns GleanError.d() when kind is 0, and PlacesManager.e() for any
 * other kind value.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanError;

import org.mozilla.appservices.places.GleanMetrics.PlacesManager;

public final class SwitchSupplier2 implements ResultProvider {
    public final int kind;

    public SwitchSupplier2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GleanError.d();
            default:
                return PlacesManager.e();
        }
    }
}
