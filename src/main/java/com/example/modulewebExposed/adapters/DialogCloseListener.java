/*
 * Button-click handler for Kongzue dialogs that does nothing and returns false on every click,
 * leaving the dialog's default handling in place.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DialogCloseListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        return false;
    }
}
