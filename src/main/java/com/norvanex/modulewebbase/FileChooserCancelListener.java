/*
 * Cancel-button listener for the file chooser menu: it answers the pending WebView file request
 * with null, meaning no file was chosen, and returns false to the dialog.
 */
package com.norvanex.modulewebbase;

import android.view.View;
import android.webkit.ValueCallback;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class FileChooserCancelListener implements OnDialogButtonClickListener {
    public final ValueCallback callback;

    public FileChooserCancelListener(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        callback.onReceiveValue(null);
        return false;
    }
}
