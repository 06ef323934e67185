/*
 * Add-icon dialog callback whose confirmation does nothing and returns false. Dismissal clears the
 * owner's addIconDialog field so it no longer points at the closed dialog.
 */
package com.norvanex.modulefunc.safe;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import unnamed.AddIconDialog;

public final class SafeDismissListener implements AddIconDialog.DialogCallback {
   public final SafeActionListener safeUtilDialog;

   public SafeDismissListener(final SafeActionListener safeUtilDialog) {

      this.safeUtilDialog = safeUtilDialog;
   }

   @Override
   public final boolean onConfirm(LauncherIconBean iconBean) {
      return false;
   }

   @Override
   public final void dismiss() {
      this.safeUtilDialog.owner.addIconDialog = null;
   }
}
