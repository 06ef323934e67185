package unnamed;

/**
 * Runs on the pool after a download task was handed on: waits the given seconds (the download
 * service needs a moment to record the task), then reloads the downloads list.
 */
public final class DownloadFollowUpTask implements Runnable {
    public final DownloadTaskStarter starter;
    public final int delaySeconds;

    public DownloadFollowUpTask(DownloadTaskStarter starter, int delaySeconds) {
        this.starter = starter;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delaySeconds * 1000L);
        } catch (InterruptedException ignored) {
        }
        this.starter.activity.refreshDownloads();
    }
}
