/*
 * Holds a dialog layer and a callback; dismiss does nothing until a dialog has been assigned.
 */
package unnamed;

public final class DialogController {
   public per.goweii.anylayer.dialog.DialogLayer dialog;
   public ItemHolder callback;

   public final void dismiss() {
      per.goweii.anylayer.Layer dialog = this.dialog;
      if (dialog != null) {
         dialog.dismiss(true);
      }

   }
}
