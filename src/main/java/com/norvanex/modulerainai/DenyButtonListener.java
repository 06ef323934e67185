/*
 * Deny handler for the confirm dialog. It cancels the pending task and returns false, leaving the
 * dialog library's default handling of the click.
 */
package com.norvanex.modulerainai;

import android.view.View;

import app.browser.web.CancelableTask;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class DenyButtonListener implements OnDialogButtonClickListener {
    final AiChromeClient aiChromeClient;
    /**
     * The confirm's pending callback; cancel rejects it.
     */
    final CancelableTask task;

    DenyButtonListener(final AiChromeClient aiChromeClient, final CancelableTask task) {
        this.aiChromeClient = aiChromeClient;
        this.task = task;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        task.cancel();
        return false;
    }
}
