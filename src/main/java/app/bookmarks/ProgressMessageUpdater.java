/*
 * Advances the fragment's shared download counter on the UI thread and writes it into the tip
 * dialog. The expected total is added when one is known.
 */
package app.bookmarks;

class ProgressMessageUpdater implements Runnable {
    final SyncProgressListener listener;

    ProgressMessageUpdater(final SyncProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final SyncDownloadCallback callback = this.listener.callback;
        // SyncDownloadCallback resets counter to 0 before merging, so events count from 1. For
        // example, the third event with count 10 shows "download..3/10".
        ++callback.fragment.counter;
        if (this.listener.callback.count > 0) {
            this.listener.callback.dialog.setMessage("download.." + this.listener.callback.fragment.counter + "/" + this.listener.callback.count);
        } else {
            this.listener.callback.dialog.setMessage("download.." + this.listener.callback.fragment.counter);
        }
    }
}
