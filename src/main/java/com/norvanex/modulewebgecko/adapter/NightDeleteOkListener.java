package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * The Dark Reader delete dialog's OK slot, labelled cancel: it only closes the dialog.
 */
class NightDeleteOkListener implements OnDialogButtonClickListener {
    final PluginDeleteListener owner;

    NightDeleteOkListener(final PluginDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        return false;
    }
}
