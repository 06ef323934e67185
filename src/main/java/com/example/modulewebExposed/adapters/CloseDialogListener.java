/*
 * Does no work and returns false; ImageLongClickListener sets it on the close button of the image
 * preview dialog.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class CloseDialogListener implements OnDialogButtonClickListener {


    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        return false;
    }


}
