/*
 * OK handler for the alert dialog. It runs the pending task and returns false, so the dialog
 * library handles the click in its usual way.
 */
package com.norvanex.modulerainai;

import android.view.View;

import app.browser.web.CancelableTask;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class AllowPromptListener implements OnDialogButtonClickListener {
    final AiChromeClient aiChromeClient;
    /**
     * The alert's pending callback, completed by onRun.
     */
    final CancelableTask task;

    AllowPromptListener(final AiChromeClient aiChromeClient, final CancelableTask task) {
        this.aiChromeClient = aiChromeClient;
        this.task = task;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        task.onRun();
        return false;
    }
}
