package unnamed;

import com.norvanex.modulemain.R;

public final class ShowDialogRunnable implements Runnable {
    public final FontDownloadTask task;

    public ShowDialogRunnable(final FontDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.dialog.setMessage(task.listener.activity.getString(R.string.froz));
        task.dialog.show();
    }
}
