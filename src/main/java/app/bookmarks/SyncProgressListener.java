/*
 * Turns each merge progress callback into a ProgressMessageUpdater posted to the UI thread. The
 * current and total values it receives are ignored.
 */
package app.bookmarks;

import listener.BookmarkListener;

class SyncProgressListener implements BookmarkListener {
    final SyncDownloadCallback callback;

    SyncProgressListener(final SyncDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(final int current, final int total) {
        this.callback.fragment.getActivity().runOnUiThread(new ProgressMessageUpdater(this));
    }
}
