/*
 * Turns a download task's progress reports into notifications: onProgress shows a completed,
 * failed or in-progress notification through the task's DownloadService for the download's URL and
 * name, then posts the progress value back to the task. The handler keeps only the task and
 * download record it was built with.
 */
package browser.service;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import app.web.FileUtils;

public final class DownloadProgressHandler {
    public final DownloadService.ByteSaveTask task;
    public final DownloadV2Bean download;

    // Progress 100 marks a finished download, -1 a failed one.
    public final void onProgress(int progress, String speed, long total) {
        DownloadService downloadService = this.task.service;
        if (progress == 100) {
            DownloadService.showCompletedNotification(downloadService, this.download.getUrl(),
                    this.download.getName(),
                    FileUtils.formatFileSize(total));
        } else if (progress == -1) {
            downloadService.showFailedNotification(this.download.getUrl(), this.download.getName());
        } else {
            // Total size is passed twice, once formatted for display and once as the raw number as
            // a string.
            downloadService.showProgressNotification(this.download.getUrl(), this.download.getName(), speed,
                    FileUtils.formatFileSize(total), String.valueOf(total), progress);
        }
        // Runs for every value, including 100 and -1, so the task also receives the completion and
        // failure codes.
        this.task.postProgress(new Integer[]{progress});
    }

    public DownloadProgressHandler(final DownloadService.ByteSaveTask byteSaveTask, final DownloadV2Bean downloadV2Bean) {
        this.task = byteSaveTask;
        this.download = downloadV2Bean;
    }
}
