/*
 * Forwards merge progress from a BookmarkSyncCallback to its SyncListener. On every tenth item, at
 * most once every 2 s, it posts that callback's onDone to the UI thread, keeping the last post
 * time in the shared one-element array.
 */
package app.bookmark;

import listener.BookmarkListener;

class FetchProgressListener implements BookmarkListener {
    final BookmarkSyncCallback callback;
    final long[] lastUpdate;

    FetchProgressListener(final BookmarkSyncCallback callback, final long[] lastUpdate) {
        this.callback = callback;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void onProgress(int cur, int total) {
        if (callback.syncListener != null) {
            callback.syncListener.onSyncProgress(cur, total);
        }
        long now = System.currentTimeMillis();
        if (cur % 10 == 0 && (now - lastUpdate[0] >= 2000) && callback.onDone != null) {
            lastUpdate[0] = now;
            callback.activity.runOnUiThread(callback.onDone);
        }
    }
}
