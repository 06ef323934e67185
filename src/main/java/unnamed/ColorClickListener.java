/*
 * Click handler that sets the text color of the BlurredWidgetDialog it was built with to the black
 * color resource, using the dialog's static applyTextColor.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class ColorClickListener implements View.OnClickListener {
   public final BlurredWidgetDialog blurredWidgetDialog;

   public ColorClickListener(final BlurredWidgetDialog blurredWidgetDialog) {
      this.blurredWidgetDialog = blurredWidgetDialog;
   }

   @Override
   public final void onClick(View view) {
      BlurredWidgetDialog.applyTextColor(this.blurredWidgetDialog, R.color.black);
   }
}
