/*
 * Shows download progress on the UI thread by rewriting the loading dialog's text with the percent
 * and showing the dialog again.
 */
package browser.ui.activities.settle;

class ProgressUpdateRunnable implements Runnable {
    final FontDownloadListener listener;
    final int progress;

    ProgressUpdateRunnable(final FontDownloadListener listener, final int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A progress of 42 shows the label followed by "42%".
        this.listener.uploadRunnable.dialog.setMessage("导入" + this.progress + '%');
        this.listener.uploadRunnable.dialog.show();
    }
}
