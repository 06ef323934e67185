/*
 * Dialog button handler passed to the tip that PlugPanelItemClickListener shows when
 * checkWhitelist is set. It does no work and only returns false.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class CancelDialogListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
