/*
 * Used for both non-OK buttons of the alert dialog in AiChromeClient. It cancels the pending task
 * and returns false, so the same alert can be shown again the next time the page raises it.
 */
package com.norvanex.modulerainai;

import android.view.View;

import app.browser.web.CancelableTask;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class DenyForeverButtonListener implements OnDialogButtonClickListener {
    final AiChromeClient aiChromeClient;
    final CancelableTask task;

    DenyForeverButtonListener(final AiChromeClient aiChromeClient, final CancelableTask task) {
        this.aiChromeClient = aiChromeClient;
        this.task = task;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        task.cancel();
        return false;
    }
}
