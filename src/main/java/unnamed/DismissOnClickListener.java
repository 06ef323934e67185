/*
 * Closes the given download dialog whenever the view this listener is attached to is clicked.
 */
package unnamed;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
   public final DownloadDialog dialog;

   public DismissOnClickListener(DownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
