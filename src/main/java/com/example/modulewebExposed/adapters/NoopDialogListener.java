/*
 * Returns false without doing anything; MenuItemListener uses it for the report dialog shown for
 * results whose weight is not 200.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class NoopDialogListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog bd, View v) {
        return false;
    }
}
