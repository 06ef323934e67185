/*
 * Reports one download's progress: it reaches the service, bean and slot index through the
 * request's listener, turns bytes into a percentage, updates the service's progress for that index
 * and sends the figures with the bean's URL and name.
 */
package unnamed;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

public final class DownloadProgressTask implements Runnable {
    public final DownloadRunner.DownloadRequest holder;
    public final long downloaded;
    public final long total;

    public DownloadProgressTask(DownloadRunner.DownloadRequest downloadRequest, long downloaded, long total) {
        this.holder = downloadRequest;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadRunner.CancelListener listener = this.holder.listenerHolder.listener;
        DownloadService downloadService = listener.outer;
        DownloadV2Bean downloadBean = listener.bean;
        long total = this.total;
        long downloaded = this.downloaded;
        // Integer percent, 0 when the total is unknown: 512 of 2048 bytes gives 25, while a total
        // of 0 or less gives 0 and an empty total string below.
        int percent = (int) (total > 0L ? 100L * downloaded / total : 0L);
        int index = listener.index;
        int zeroCode = DownloadService.ZERO_CODE;
        downloadService.updateProgress(index, percent);
        downloadService.sendProgress(downloadBean.getUrl(), downloadBean.getName(), "", total > 0L ? String.valueOf(total) : "", String.valueOf(downloaded), percent);
    }
}
