/*
 * Button handler for the please_edit_plug tip that PlugPanelItemClickListener shows. It performs
 * no action and returns false to the dialog.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DismissDialogListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(final BaseDialog baseDialog, final View v) {
        return false;
    }
}
