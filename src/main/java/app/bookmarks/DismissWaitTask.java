/*
 * Calls TipDialog.dismiss on the UI thread to close the wait dialog shown before duplicates were
 * merged.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;

class DismissWaitTask implements Runnable {
    final MergeResultTask result;

    DismissWaitTask(final MergeResultTask result) {
        this.result = result;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
    }
}
