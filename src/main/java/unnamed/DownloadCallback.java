package unnamed;

import android.os.Environment;

import browser.service.DownloadService.completedNotifications;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

/**
 * Forwards start and cancel events to the download service's callback for one DownloadV2Bean, or
 * unzips a downloaded icon archive into the app's files.
 */
public final class DownloadCallback implements FileDownloader2.CancelListener, ZipCallbackHolder.DownloadListener2 {
    public final DownloadV2Bean bean;
    public final boolean isResumable;
    public final completedNotifications serviceCallback;

    public final DownloadIconsRunnable outer;
    public final String archivePath;

    public DownloadCallback(completedNotifications callback, final DownloadV2Bean entity, final boolean resumable) {
        serviceCallback = callback;
        bean = entity;
        isResumable = resumable;
        outer = null;
        archivePath = null;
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

    public DownloadCallback(DownloadIconsRunnable outer, String archivePath) {
        this.serviceCallback = null;
        this.bean = null;
        this.isResumable = false;
        this.outer = outer;
        this.archivePath = archivePath;
    }

    @Override
    public void onDownloaded(String fileName) {
        try {
            ZipUtils.unzip(new File(archivePath), outer.outer.outer.callback.activity.hostActivity6.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
