package unnamed;

import java.io.File;

public final class FileCleanupRunnable implements Runnable {
    public final FileCleaner.CleanupTask.Callback owner;

    public FileCleanupRunnable(FileCleaner.CleanupTask.Callback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Deletes task.path first, then task.file's tree. A failure in the first step skips the
        // second, and nothing is reported.
        FileCleaner.CleanupTask task = owner.outer;

        try {
            BrowserUtils.deleteFileAtPath(task.path);
            File file = new File(task.file.getPath());
            BrowserUtils.deleteRecursively(file);
        } catch (Exception e) {
            // cleanup is best effort
        }
    }
}
