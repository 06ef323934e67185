/*
 * Returns a metrics object chosen by kind: 0 gives GleanError.b(), and any other value gives
 * PlacesManager.d().
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanError;

import org.mozilla.appservices.places.GleanMetrics.PlacesManager;

public final class MetricsProvider implements ResultProvider {

    public final int kind;

    public MetricsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return GleanError.b();
            default:
                return PlacesManager.d();
        }
    }
}
