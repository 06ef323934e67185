/*
 * Closes the tip dialog on the UI thread after a failed, empty or unreadable download, with no
 * toast.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;

class DismissDialogTask implements Runnable {
    final SyncDownloadCallback callback;

    DismissDialogTask(final SyncDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
    }
}
