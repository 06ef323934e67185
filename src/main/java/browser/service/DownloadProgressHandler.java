package browser.service;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import app.web.FileUtils;

public final class DownloadProgressHandler {
    public final DownloadService.ByteSaveTask task;
    public final DownloadV2Bean download;

    // Progress 100 marks a finished download, -1 a failed one.
    public final void onProgress(int i, String size, long j) {
        DownloadService downloadService = this.task.service;
        if (i == 100) {
            DownloadV2Bean downloadV2Bean = this.download;
            DownloadService.showCompletedNotification(downloadService, downloadV2Bean.getUrl(),
                    downloadV2Bean.getName(),
                    FileUtils.formatFileSize(j));
        } else if (i == -1) {
            DownloadV2Bean downloadV2Bean2 = this.download;
            downloadService.showFailedNotification(downloadV2Bean2.getUrl(), downloadV2Bean2.getName());
        } else {
            DownloadV2Bean downloadV2Bean3 = this.download;
            downloadService.showProgressNotification(downloadV2Bean3.getUrl(), downloadV2Bean3.getName(), size,
                    FileUtils.formatFileSize(j), String.valueOf(j), i);
        }
        this.task.postProgress(new Integer[]{i});
    }

    public DownloadProgressHandler(final DownloadService.ByteSaveTask byteSaveTask, final DownloadV2Bean downloadV2Bean) {
        this.task = byteSaveTask;
        this.download = downloadV2Bean;
    }
}
