package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * The Dark Reader delete dialog's cancel slot, labelled sure: it deletes the extension.
 */
class NightDeleteCancelListener implements OnDialogButtonClickListener {
    final PluginDeleteListener owner;

    NightDeleteCancelListener(final PluginDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        DeleteConfirmListener.uninstall(owner);
        return false;
    }
}
