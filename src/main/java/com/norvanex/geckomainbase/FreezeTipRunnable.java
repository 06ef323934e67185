/*
 * Runs after the reload menu choice, one second after the unfreeze was started. It calls
 * ExtensionManager.disableUnwantedExtensions, then two seconds later dismisses the tip dialog and
 * toasts the panel's fresh_tip3 string.
 */
package com.norvanex.geckomainbase;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.ExtensionManager;
import unnamed.ToastUtils;

public final class FreezeTipRunnable implements Runnable {
   public final PlugMenuItemSelectListener dialogOwner;
   public FreezeTipRunnable(PlugMenuItemSelectListener dialogOwner) {
      this.dialogOwner = dialogOwner;
   }

   @Override
   public final void run() {
      ExtensionManager.disableUnwantedExtensions();
      BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
         @Override
         public final void run() {
            TipDialog.dismiss();
            // The context comes from the PlugPanel reached through the select listener and then
            // its click listener.
            ToastUtils.postToast(dialogOwner.listener.host.mContext.getString(com.norvanex.modulemain.R.string.fresh_tip3));
         }
      }, 2000L);
   }
}
