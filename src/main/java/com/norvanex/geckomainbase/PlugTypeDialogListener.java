/*
 * Dialog button handler that calls MmkvPrefs.putInt with 1 and "PLUGTYPE", then freezes extensions
 * through ExtensionManager. When the freeze reports done, it refreshes the frozen tip on the host
 * reached through owner.listener.host. It returns false.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.ExtensionManager;
import unnamed.MmkvPrefs;

public final class PlugTypeDialogListener implements OnDialogButtonClickListener {
    public final PlugMenuItemSelectListener owner;

    public PlugTypeDialogListener(final PlugMenuItemSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        MmkvPrefs.putInt(1, "PLUGTYPE");
        ExtensionManager.freezeExtensions(owner.listener.host.mContext,
                new ExtensionManager.Callback2() {
                    @Override
                    public void onDone() {
                        owner.listener.host.updateFrozenTip();
                    }
                }, true, false, true);
        return false;
    }
}
