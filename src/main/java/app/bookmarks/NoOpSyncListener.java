/*
 * The progress listener for BookGeckoSyncTask's merge. It ignores every callback, so no dialog
 * message changes.
 */
package app.bookmarks;

import listener.BookmarkListener;

class NoOpSyncListener implements BookmarkListener {
    final BookGeckoSyncTask task;

    NoOpSyncListener(final BookGeckoSyncTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(final int current, final int total) {
    }
}
