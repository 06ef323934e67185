package unnamed;

import java.io.File;

public final class FileCleanupRunnable implements Runnable {
    public final String path;
    public final File file;

    public FileCleanupRunnable(String path, File file) {
        this.path = path;
        this.file = file;
    }

    @Override
    public final void run() {
        // Deletes path first, then file's tree. A failure in the first step skips the
        // second, and nothing is reported.
        try {
            BrowserUtils.deleteFileAtPath(path);
            File file = new File(this.file.getPath());
            BrowserUtils.deleteRecursively(file);
        } catch (Exception e) {
            // cleanup is best effort
        }
    }
}
