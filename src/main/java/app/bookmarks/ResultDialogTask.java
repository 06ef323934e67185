/*
 * Runs on the UI thread after the page-title lookup, replacing the loading tip with a
 * BookmarkEditDialog filled with the entered URL and the fetched title.
 */
package app.bookmarks;

import android.app.Activity;

import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

class ResultDialogTask implements Runnable {
    final LookupTask lookupTask;
    final String title;

    ResultDialogTask(final LookupTask lookupTask, final String title) {
        this.lookupTask = lookupTask;
        this.title = title;
    }

    @Override
    public void run() {
        // The tip was shown with showNoAutoDismiss, so it stays up until it is dismissed here.
        this.lookupTask.dialog.doDismiss();
        BookmarkEditDialog editDialog = new BookmarkEditDialog(
            (Activity)this.lookupTask.inputListener.menu.fragment.context,
            this.lookupTask.url, this.title, "0");
        editDialog.show();
        editDialog.mBuild.addOnDismissListener(new AnyLayerCallback(this));
    }
}
