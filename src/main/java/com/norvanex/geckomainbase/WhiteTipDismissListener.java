/*
 * Button handler for the white-mode tip dialog that PlugItemClickListener shows. It takes no
 * action and returns false.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class WhiteTipDismissListener implements OnDialogButtonClickListener {
   @Override
   public final boolean onClick(BaseDialog baseDialog, View view) {
      return false;
   }
}
