/*
 * Button handler for the "please edit plug" tip dialog. It takes no action and returns false.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class EditPlugTipListener implements OnDialogButtonClickListener {
   @Override
   public final boolean onClick(BaseDialog baseDialog, View view) {
      return false;
   }
}
