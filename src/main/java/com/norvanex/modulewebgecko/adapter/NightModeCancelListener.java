/*
 * Dialog button handler that stores KEEPNIGHT as false and sets the switch back to the opposite of
 * the requested state, enable.
 */
package com.norvanex.modulewebgecko.adapter;

import settings.SettingsStore;

import android.view.View;
import android.widget.CompoundButton;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class NightModeCancelListener implements OnDialogButtonClickListener {
    final PluginSwitchListener owner;
    final CompoundButton button;
    final boolean enable;

    NightModeCancelListener(final PluginSwitchListener owner, final CompoundButton button, final boolean enable) {
        this.owner = owner;
        this.button = button;
        this.enable = enable;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        SettingsStore.putBoolean("KEEPNIGHT", false);
        // setChecked fires the button's checked-change listener if the state actually changes, so
        // the switch handler can run again here.
        button.setChecked(!enable);
        return false;
    }
}
