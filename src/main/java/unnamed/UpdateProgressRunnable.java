/*
 * Runs on the UI thread for each progress callback. It sets the task dialog's message to a fixed
 * prefix plus the percentage and shows the dialog again.
 */
package unnamed;

public final class UpdateProgressRunnable implements Runnable {
    public final DownloadProgressListener listener;
    public final int progress;

    public UpdateProgressRunnable(final DownloadProgressListener listener, final int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // For progress 42 the text is the prefix followed by "42%".
        listener.task.dialog.setMessage("导入" + progress + "%");
        listener.task.dialog.show();
    }
}
