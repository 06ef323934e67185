/*
 * Runnable that dismisses the TipDialog and then, through the activity held by the given callback,
 * calls exitSelectionMode followed by loadDownloads, so the list reloads after selection mode
 * ends.
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.Downloadedv2Activity$TaskCallback;

import com.kongzue.dialog.v3.TipDialog;

public final class DismissRefreshTask implements Runnable {

   public final Downloadedv2Activity$TaskCallback callback;

   public DismissRefreshTask(Downloadedv2Activity$TaskCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      TipDialog.dismiss();
      Downloadedv2Activity activity = this.callback.activity;
      activity.exitSelectionMode();
      activity.loadDownloads();
   }
}
