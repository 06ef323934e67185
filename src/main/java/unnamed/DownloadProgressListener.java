/*
 * Bridges download callbacks to the UI thread: each progress value posts an
 * UpdateProgressRunnable, completion posts a DismissAndRefreshRunnable, and failure posts nothing.
 */
package unnamed;

import browser.utils.DownloadSimpleUtil;

public final class DownloadProgressListener implements DownloadSimpleUtil.OnDownloadListener {
    public final FontDownloadTask task;

    public DownloadProgressListener(final FontDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(int i) {
        task.listener.activity.runOnUiThread(new UpdateProgressRunnable(this, i));
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onComplete() {
        task.listener.activity.runOnUiThread(new DismissAndRefreshRunnable(this));
    }
}
