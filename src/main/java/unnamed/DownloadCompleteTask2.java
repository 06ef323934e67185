/*
 * Runnable that closes out a finished download. It sets the notification to 100, cancels it, and
 * hands the bean's URL and name, plus the file size, to DownloadService.startDownload.
 */
package unnamed;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

public final class DownloadCompleteTask2 implements Runnable {
    public final DownloadService owner;
    public final int notificationId;
    public final DownloadV2Bean bean;
    public final File file;

    public DownloadCompleteTask2(DownloadService completednotifications, int notificationId, DownloadV2Bean downloadV2Bean, File file) {
        this.owner = completednotifications;
        this.notificationId = notificationId;
        this.bean = downloadV2Bean;
        this.file = file;
    }

    @Override
    public final void run() {
        DownloadService service = this.owner;
        int notificationId = this.notificationId;
        service.updateNotification(notificationId, 100);
        service.cancelNotification(notificationId);
        DownloadV2Bean bean = this.bean;
        // The size is passed as decimal text; File.length() gives 0 when the file does not exist.
        DownloadService.startDownload(service, bean.getUrl(), bean.getName(), "", "", "" + this.file.length(), false);
    }
}
