package browser.ui.activities;

/**
 * Applies the sniff task's progress to the activity's progress bar, if one exists.
 */
class ProgressUpdateTask implements Runnable {

    final VideoSniffTask task;

    ProgressUpdateTask(final VideoSniffTask sniffTask) {
        this.task = sniffTask;
    }

    @Override
    public void run() {
        if (task.activity.progressBar != null) {
            task.activity.progressBar.setProgress(task.progress);
        }
    }
}
