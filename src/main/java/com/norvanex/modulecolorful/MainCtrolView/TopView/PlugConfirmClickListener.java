package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Confirm handler for a plug listed in FOXTEMP: once confirmed, the plug's action runs.
 */
class PlugConfirmClickListener implements OnDialogButtonClickListener {
    final PlugItemClickListener itemListener;

    PlugConfirmClickListener(PlugItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        if (itemListener.callback != null) {
            itemListener.callback.onAction(itemListener.plugStatus.id);
        }
        return false;
    }
}
