/*
 * Supplier that picks its call by kind. Kind 0 calls PlacesStorage.b on the target, and any other
 * kind calls StringListMetricType.a, so the target must have the matching type or the cast fails.
 */
package unnamed;

import mozilla.components.browser.storage.sync.PlacesStorage;
import mozilla.telemetry.glean.private_.StringListMetricType;

public final class SwitchSupplier implements ResultProvider {
   public final int kind;
   public final Object target;

   public SwitchSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            return PlacesStorage.b((PlacesStorage)target);
         default:
            return StringListMetricType.a((StringListMetricType)target);
      }
   }
}
