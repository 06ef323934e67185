/*
 * Click handler that dismisses the dialog layer held by the settings object; the field is read at
 * click time, so a layer assigned later is used.
 */
package unnamed;

import android.view.View;

public final class DismissLayerClickListener implements View.OnClickListener {
   private final RainHomeSettings layer;

   public DismissLayerClickListener(RainHomeSettings controller) {
      this.layer = controller;
   }

   @Override
   public final void onClick(View view) {
      per.goweii.anylayer.Layer dialog = this.layer.dialog;
      if (dialog != null) {
         dialog.dismiss(true);
      }

   }
}
