/*
 * Closes the loading dialog and asks for a restart when the copy, upload or download step fails;
 * it runs on the UI thread.
 */
package browser.ui.activities.settle;

class DismissOnErrorRunnable implements Runnable {
    final FontUploadRunnable uploadRunnable;

    DismissOnErrorRunnable(final FontUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void run() {
        this.uploadRunnable.dialog.doDismiss();
        this.uploadRunnable.outer.activity.showRestartDialog();
    }
}
