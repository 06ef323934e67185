/*
 * Dialog button handler that stores KEEPNIGHT as true, then looks up the row's Gecko extension;
 * SwitchResultCallback applies the requested enable state once that extension is found.
 */
package com.norvanex.modulewebgecko.adapter;

import settings.SettingsStore;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class NightModeConfirmListener implements OnDialogButtonClickListener {
    final PluginSwitchListener owner;
    final boolean enable;

    NightModeConfirmListener(final PluginSwitchListener owner, final boolean enable) {
        this.owner = owner;
        this.enable = enable;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        SettingsStore.putBoolean("KEEPNIGHT", true);
        // Nothing is applied if no installed extension has this id.
        owner.adapter.findGeckoExtension(owner.extension, new SwitchResultCallback(this));
        return false;
    }
}
