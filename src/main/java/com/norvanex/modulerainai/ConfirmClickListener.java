/*
 * Wraps a JsConfirmResult as a dialog button listener whose click cancels that result and hands
 * false back to the dialog.
 */
package com.norvanex.modulerainai;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.JsConfirmResult;

public final class ConfirmClickListener implements OnDialogButtonClickListener {
    public final JsConfirmResult callback;

    public ConfirmClickListener(JsConfirmResult callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        // Each click calls cancel() on the held result; the dialog and view arguments are not
        // read.
        this.callback.cancel();
        return false;
    }
}
