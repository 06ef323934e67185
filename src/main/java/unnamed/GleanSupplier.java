/*
 * Supplies a value on demand, picked by kind. Kind 0 returns GleanError.e(), and every other kind
 * returns PlacesManager.a().
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanError;

import org.mozilla.appservices.places.GleanMetrics.PlacesManager;

public final class GleanSupplier implements ResultProvider {
  
    public final int kind;

    public GleanSupplier(int kind) {
       this.kind = kind;
    }

    @Override
    public final Object invoke() {
       switch(kind) {
        case 0:
          return GleanError.e();
        default:
          return PlacesManager.a();
       }
    }

}
