/*
 * Add-icon dialog callback that takes no action on confirmation and returns false. On dismissal it
 * drops the owner's reference to the dialog by setting addIconDialog to null.
 */
package com.norvanex.modulefunc.safe;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import unnamed.AddIconDialog;

public final class SafeDialogListener implements AddIconDialog.DialogCallback {
    public final SafeActionListener safeUtilDialog;

    public SafeDialogListener(final SafeActionListener safeUtilDialog) {

        this.safeUtilDialog = safeUtilDialog;
    }

    @Override
    public final boolean onConfirm(LauncherIconBean iconBean) {
        return false;
    }

    @Override
    public final void dismiss() {
        safeUtilDialog.owner.addIconDialog = null;
    }
}
