/*
 * Handles a dialog button by casting the owner's context to BrowserBridge and passing an empty
 * string to clearDataFromHost on its current tab. Any exception, including a failed cast or a
 * missing tab, is swallowed, and the click returns false in every case.
 */
package com.norvanex.modulefunc.safe;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.BrowserBridge;

public final class ClearDataClickListener implements OnDialogButtonClickListener {
   public final SafeActionListener safeUtilDialog;

   public ClearDataClickListener(final SafeActionListener safeUtilDialog) {

      this.safeUtilDialog = safeUtilDialog;
   }

   @Override
   public final boolean onClick(BaseDialog dialog, View v) {
      try {
         ((BrowserBridge) this.safeUtilDialog.owner.mContext).getCurrentTab().clearDataFromHost("");
      } catch (Exception ignored) {
      }

      return false;
   }
}
