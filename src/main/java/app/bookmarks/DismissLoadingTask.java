/*
 * Closes the tip dialog on the UI thread when loading the bookmark list fails.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;

class DismissLoadingTask implements Runnable {
    final BookmarkYunLoadCallback callback;

    DismissLoadingTask(final BookmarkYunLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
    }
}
