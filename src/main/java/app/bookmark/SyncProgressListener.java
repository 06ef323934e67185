/*
 * Progress listener for the merge in downloadBookmarks. It forwards every count to the
 * SyncListener and posts onDone to the UI thread only when the count is a multiple of 10 and at
 * least 2 s have passed since the last post, as recorded in the shared lastUpdate array.
 */
package app.bookmark;

import android.app.Activity;

import listener.BookmarkListener;

class SyncProgressListener implements BookmarkListener {
    final BookmarkSync.SyncListener listener;
    final long[] lastUpdate;
    final Runnable onDone;
    final Activity activity;
    SyncProgressListener(BookmarkSync.SyncListener listener, long[] lastUpdate, Runnable onDone, Activity activity) {
        this.listener = listener;
        this.lastUpdate = lastUpdate;
        this.onDone = onDone;
        this.activity = activity;
    }

    @Override
    public void onProgress(int current, int total) {
        if (listener != null) {
            listener.onSyncProgress(current, total);
        }
        long now = System.currentTimeMillis();
        // lastUpdate starts at 0, so the first tenth item always posts: 10 at t=5000 posts, 20 at
        // t=6000 is skipped, and 30 at t=7100 posts.
        if (current % 10 == 0 && (now - lastUpdate[0] >= 2000) && onDone != null) {
            lastUpdate[0] = now;
            activity.runOnUiThread(onDone);
        }
    }
}
