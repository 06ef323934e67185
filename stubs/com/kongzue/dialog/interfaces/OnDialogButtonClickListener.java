// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog button click; returning true keeps the dialog open. */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
