// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
