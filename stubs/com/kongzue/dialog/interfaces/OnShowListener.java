// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.interfaces;

import com.kongzue.dialog.util.BaseDialog;

public interface OnShowListener {
    void onShow(BaseDialog dialog);
}
