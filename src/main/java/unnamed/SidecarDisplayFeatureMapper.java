/*
 * Function object that casts its argument to SidecarDisplayFeature and converts it with
 * DisplayFeatureHelper.translate. Any other argument type throws ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarDisplayFeatureMapper implements ls2 {
   @Override
   public final Object invoke(Object feature) {
      return DisplayFeatureHelper.translate((SidecarDisplayFeature)feature);
   }
}
