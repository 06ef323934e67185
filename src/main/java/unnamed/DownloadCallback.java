package unnamed;

import browser.service.DownloadService.completedNotifications;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

/**
 * Forwards start and cancel events to the download service's callback for one DownloadV2Bean.
 */
public final class DownloadCallback implements FileDownloader2.CancelListener {
    public final DownloadV2Bean bean;
    public final boolean isResumable;
    public final completedNotifications serviceCallback;

    public DownloadCallback(completedNotifications callback, final DownloadV2Bean entity, final boolean resumable) {
        serviceCallback = callback;
        bean = entity;
        isResumable = resumable;
    }

    @Override
    public final void onCancel() {
        // The download for this bean's URL is cancelled before the service is notified.
        FileDownloader2.cancel(bean.getUrl());
        serviceCallback.onCancel();
    }

    @Override
    public final void onStart() {
        serviceCallback.onStart();
    }
}
