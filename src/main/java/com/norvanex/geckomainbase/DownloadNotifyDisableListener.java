/*
 * Dialog button handler that turns off the DOWNLOADNOTIFY preference by storing false whenever the
 * button is clicked.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.MmkvPrefs;

public final class DownloadNotifyDisableListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        MmkvPrefs.putBoolean("DOWNLOADNOTIFY", false);
        return false;
    }
}
