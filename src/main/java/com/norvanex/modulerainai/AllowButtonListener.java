/*
 * OK handler for the confirm dialog. It runs the pending JavaScript task and returns false,
 * leaving the dialog library's default click handling in place.
 */
package com.norvanex.modulerainai;

import android.view.View;

import app.browser.web.CancelableTask;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class AllowButtonListener implements OnDialogButtonClickListener {
    final AiChromeClient aiChromeClient;
    /**
     * The page's pending callback; onRun completes it as accepted.
     */
    final CancelableTask task;

    AllowButtonListener(final AiChromeClient aiChromeClient, final CancelableTask task) {
        this.aiChromeClient = aiChromeClient;
        this.task = task;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        task.onRun();
        return false;
    }
}
