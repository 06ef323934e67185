/*
 * On the UI thread after the converted font finishes downloading, closes the loading dialog, then
 * runs the same setup-complete and restart-prompt steps that the reset choice uses.
 */
package browser.ui.activities.settle;

class DismissAndRefreshRunnable implements Runnable {
    final FontDownloadListener listener;

    DismissAndRefreshRunnable(final FontDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.uploadRunnable.dialog.doDismiss();
        this.listener.uploadRunnable.outer.activity.onSetupComplete();
        this.listener.uploadRunnable.outer.activity.showRestartDialog();
    }
}
