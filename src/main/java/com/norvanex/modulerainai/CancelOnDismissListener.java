/*
 * Cancels the pending confirm task when the confirm dialog reports that it was dismissed, so the
 * page is not left waiting for an answer.
 */
package com.norvanex.modulerainai;

import app.browser.web.CancelableTask;

import com.kongzue.dialog.interfaces.OnDismissListener;

class CancelOnDismissListener implements OnDismissListener {
    final AiChromeClient aiChromeClient;
    final CancelableTask task;

    CancelOnDismissListener(final AiChromeClient aiChromeClient, final CancelableTask task) {
        this.aiChromeClient = aiChromeClient;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        task.cancel();
    }
}
