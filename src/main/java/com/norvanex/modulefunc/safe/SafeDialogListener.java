package com.norvanex.modulefunc.safe;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import unnamed.AddIconDialog;

public final class SafeDialogListener implements AddIconDialog.DialogCallback {
    public final SafeUtilDialog safeUtilDialog;

    public SafeDialogListener(final SafeUtilDialog safeUtilDialog) {

        this.safeUtilDialog = safeUtilDialog;
    }

    @Override
    public final boolean onIconSelected(LauncherIconBean iconBean) {
        return false;
    }

    @Override
    public final void dismiss() {
        safeUtilDialog.safeUtil.dialog = null;
    }
}
