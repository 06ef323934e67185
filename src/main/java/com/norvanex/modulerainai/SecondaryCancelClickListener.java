/*
 * Wraps a JsAlertResult as a dialog button listener whose click confirms that result and hands
 * false back to the dialog.
 */
package com.norvanex.modulerainai;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.JsAlertResult;

public final class SecondaryCancelClickListener implements OnDialogButtonClickListener {
    public final JsAlertResult callback;

    public SecondaryCancelClickListener(JsAlertResult callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        // Each click calls confirm() on the held result; the dialog and view arguments are not
        // read.
        this.callback.confirm();
        return false;
    }
}
