/*
 * Delayed task posted by InputShowListener that asks the input dialog to show the soft keyboard.
 * It reaches the host activity through the listener chain back to SupportJSActivity.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.kongzue.dialog.v3.InputDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final InputShowListener dialogWrapper;
    public final InputDialog dialog;

    public ShowKeyboardRunnable(InputShowListener dialogWrapper, InputDialog dialog) {
        this.dialogWrapper = dialogWrapper;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showKeyBord(dialogWrapper.menuListener.moreClick.activity.hostActivity7);
    }
}
