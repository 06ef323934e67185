package unnamed;

import com.kongzue.dialog.v3.TipDialog;

/**
 * Dismisses the TipDialog when run and holds no state.
 */
public final class DismissTipRunnable implements Runnable {
   @Override
   public final void run() {
      TipDialog.dismiss();
   }
}
