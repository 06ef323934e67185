/*
 * Posted to the UI thread when the font task fails: it dismisses the task's dialog and shows the
 * restart prompt.
 */
package unnamed;

public final class DismissAndResetRunnable implements Runnable {
    public final FontDownloadTask task;

    public DismissAndResetRunnable(final FontDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.dialog.doDismiss();
        task.listener.activity.showRestartDialog();

    }
}
