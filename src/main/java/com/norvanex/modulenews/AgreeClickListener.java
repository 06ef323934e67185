/*
 * Dialog listener for the agree button: it stores true under "NEWSXIEYI" in MmkvPrefs, so
 * NewsV2Activity stops showing its agreement dialog.
 */
package com.norvanex.modulenews;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.MmkvPrefs;

public final class AgreeClickListener implements OnDialogButtonClickListener {

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        MmkvPrefs.putBoolean("NEWSXIEYI", true);
        return false;
    }
}
