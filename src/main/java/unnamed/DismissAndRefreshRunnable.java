/*
 * Posted to the UI thread when the font download completes: it dismisses the task's dialog, then
 * runs the activity's setup-complete step and restart prompt.
 */
package unnamed;

public final class DismissAndRefreshRunnable implements Runnable {
    public final DownloadProgressListener listener;

    public DismissAndRefreshRunnable(final DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.task.dialog.doDismiss();
        listener.task.listener.activity.onSetupComplete();
        listener.task.listener.activity.showRestartDialog();
    }
}
