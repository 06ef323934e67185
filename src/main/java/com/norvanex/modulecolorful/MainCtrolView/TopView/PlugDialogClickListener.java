/*
 * Handles the button of the dialog PlugItemClickListener shows for a plug that cannot run yet,
 * launching the plug activity with the activity and plug id held by that listener.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.web.ActivityLauncher;

class PlugDialogClickListener implements OnDialogButtonClickListener {
    final PlugItemClickListener itemListener;

    PlugDialogClickListener(PlugItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ActivityLauncher.startPlugActivityWithUdi(itemListener.padView.activity,itemListener.plugStatus.id);
        return false;
    }
}
