/*
 * Failure consumer for the install that InstallTask starts. It reports the error as a toast built
 * from the plug_error_retry format with the exception's message.
 */
package com.norvanex.geckomainbase;

import com.kongzue.dialog.v3.TipDialog;

import org.mozilla.geckoview.GeckoResult;

import unnamed.ToastUtils;

public final class InstallErrorConsumer implements GeckoResult.Consumer<Throwable> {
    public final InstallTask task;

    public InstallErrorConsumer(final InstallTask task) {
        this.task = task;
    }

    @Override
    public void accept(final Throwable e) {
        // Closes the wait dialog InstallTask showed, as PostInstallRunnable does after a success.
        TipDialog.dismiss();
        // A null throwable gives an empty message, so the format string still receives its one
        // argument.
        final String message = e != null ? e.getMessage() : "";
        ToastUtils.showToast(String.format(task.installer.activity.getString(R.string.plug_error_retry),
                message));
    }
}
