/*
 * Downloads an extension package to a local path and installs it. It reports to the user with
 * toasts and by dismissing the tip dialog on the UI thread. Success of the download is judged by
 * whether the file exists afterwards. A download exception and the install callback both clear the
 * shared ExtensionManager.extensionsBusy flag.
 */
package com.norvanex.modulewebgecko;

import android.content.Context;

import com.kongzue.dialog.v3.TipDialog;

import java.io.File;

import unnamed.CrxInstaller;
import unnamed.ExtensionManager;
import unnamed.FileDownloader;
import unnamed.ToastUtils;

/**
 * Runnable that pairs the detail dialog with the file path used as both download source and
 * install target.
 */
public final class ExtensionInstaller implements Runnable {
    public final ExtensionDetailDialog dialog;
    public final String filePath;

    public ExtensionInstaller(final ExtensionDetailDialog dialog, final String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        String path = this.filePath;
        ExtensionDetailDialog detailDialog = this.dialog;
        boolean status;
        try {
            // The existence check below, not a return value, decides whether the install step
            // runs.
            FileDownloader.downloadFile(path, detailDialog.downloadDir, null);
            File file = new File(path);
            status = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            // A download exception clears the busy flag and skips the install.
            ExtensionManager.extensionsBusy = false;
            status = false;
        }
        Context context = detailDialog.activity;
        try {
            if (!status) {
                ToastUtils.postToast(context.getString(R.string.plug_down_error));
                // TipDialog is a UI element, so it is dismissed on the UI thread.
                detailDialog.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TipDialog.dismiss();
                    }
                });
            } else {
                // Installs asynchronously; the result arrives in InstallResultCallback.
                CrxInstaller.installAsync(path, true, context, new InstallResultCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the busy flag whatever the result. It toasts only on success, then dismisses the tip
     * dialog on the UI thread and, on success, notifies the host activity.
     */
    class InstallResultCallback implements CrxInstaller.InstallCallback {
        InstallResultCallback() {
        }

        @Override
        public final void onFinished(boolean success) {
            ExtensionDetailDialog dialog = ExtensionInstaller.this.dialog;
            ExtensionManager.extensionsBusy = false;
            if (success) {
                ToastUtils.postToast(dialog.activity.getString(R.string.updatesuccess));
            }
            dialog.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    TipDialog.dismiss();
                    if (success) {
                        ((ExtensionDetailDialog.ExtensionDetailCallback) ExtensionInstaller.this.dialog.activity).onExtensionUpdated();
                    }
                }
            });
        }
    }
}
