/*
 * Replaces the loading tip with a BookmarkSyncDialog listing the loaded entries, on the UI thread.
 * Picking an entry calls downloadFromCloud on the fragment with that entry; the index is ignored.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;

import app.bookmarks2.BookmarkSyncDialog;

class ShowYunBookmarkTask implements Runnable {
    final BookmarkYunLoadCallback callback;
    final ArrayList list;

    ShowYunBookmarkTask(final BookmarkYunLoadCallback callback, final ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        new BookmarkSyncDialog(this.callback.fragment.context, this.list, (bookmarkYunBean, n) -> this.callback.fragment.downloadFromCloud(bookmarkYunBean)).show();
    }
}
