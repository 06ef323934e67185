package com.norvanex.modulefunc.safe;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulecommon.views.AddToHomeDialog;

/** Add-shortcut dialog of the page menu (action 12): the dialog pins the shortcut itself; closing it drops the menu's reference. */
final class ShortcutCallback implements AddToHomeDialog.ShortcutCallback {

    final SafeActionListener actionListener;

    ShortcutCallback(final SafeActionListener actionListener) {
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
