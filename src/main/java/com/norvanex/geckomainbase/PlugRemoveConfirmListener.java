/*
 * Confirm handler for the dialog that PlugClickListener shows for the incognito limit. It starts
 * the plugin's activity with the plugin's id, using the click listener's adapter context.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.web.ActivityLauncher;

class PlugRemoveConfirmListener implements OnDialogButtonClickListener {

    final PlugClickListener plugClickListener;

    PlugRemoveConfirmListener(PlugClickListener plugClickListener) {
        this.plugClickListener = plugClickListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ActivityLauncher.startPlugActivityWithUdi(plugClickListener.adapter.context, plugClickListener.plug.id);
        return false;
    }
}
