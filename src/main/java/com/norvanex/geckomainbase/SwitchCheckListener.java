/*
 * Copies the switch state into the shared ExtensionManager.pendingFlag, which the OK and cancel
 * buttons of the dialog read when they complete the prompt.
 */
package com.norvanex.geckomainbase;

import android.widget.CompoundButton;

import unnamed.ExtensionManager;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExtensionManager.pendingFlag = isChecked;
    }
}
