/*
 * Cancels the held JsConfirmResult whenever the dialog it is registered on reports a dismissal.
 */
package com.norvanex.modulerainai;

import com.kongzue.dialog.interfaces.OnDismissListener;

import unnamed.JsConfirmResult;

public final class DismissCallbackListener implements OnDismissListener {
    public final JsConfirmResult callback;

    public DismissCallbackListener(JsConfirmResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        // Every dismissal ends in cancel(), with no check of how the dialog closed.
        this.callback.cancel();
    }
}
