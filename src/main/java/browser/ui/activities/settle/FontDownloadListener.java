/*
 * Receives the download callbacks for the converted font. Each callback hands its work to the UI
 * thread as a separate runnable, because the dialog is only changed there.
 */
package browser.ui.activities.settle;

import browser.utils.DownloadSimpleUtil;

class FontDownloadListener implements DownloadSimpleUtil.OnDownloadListener {
    final FontUploadRunnable uploadRunnable;

    FontDownloadListener(final FontUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    /**
     * Nothing changes at the start, so the dialog keeps the upload message set before the download
     * began.
     */
    public void onStart() {
    }

    @Override
    public void onFailure() {
        this.uploadRunnable.outer.activity.runOnUiThread(new DismissOnErrorRunnable(this.uploadRunnable));
    }

    @Override
    public void onProgress(int i) {
        // Every progress value posts its own runnable, so each percent rewrites the dialog text.
        this.uploadRunnable.outer.activity.runOnUiThread(new ProgressUpdateRunnable(this, i));
    }

    @Override
    public void onComplete() {
        this.uploadRunnable.outer.activity.runOnUiThread(new DismissAndRefreshRunnable(this));
    }
}
