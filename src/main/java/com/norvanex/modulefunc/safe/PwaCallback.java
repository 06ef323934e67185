package com.norvanex.modulefunc.safe;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulecommon.views.AddToHomeDialog;

/** Add-app-to-desktop dialog of the page menu (action 21): the dialog pins the shortcut itself; closing it drops the menu's reference. */
final class PwaCallback implements AddToHomeDialog.ShortcutCallback {

    final SafeActionListener actionListener;

    PwaCallback(final SafeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDismiss(LauncherIconBean iconBean) {
        actionListener.owner.drawerView = null;
    }

    /** False lets the dialog go on and pin the shortcut on the launcher. */
    @Override
    public boolean onSave(LauncherIconBean launcherIconBean) {
        return false;
    }
}
