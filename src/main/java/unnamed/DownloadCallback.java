/*
 * Each instance works in one of two modes, set by its constructor: a fetch mode that wraps a
 * service listener and a bean, and an unzip mode that holds a DownloadIconsRunnable and an archive
 * path with the fetch fields null. On completion or error, fetch events release the bean's task
 * and cached response before forwarding. Calling a method of the other mode dereferences a null
 * field.
 */
package unnamed;

import android.os.Environment;

import app.download2.DownloadManager;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

/**
 * Forwards a fetch's start, progress, end and cancel to the download service's listener for one
 * DownloadV2Bean, or unzips a downloaded icon archive into the app's files.
 */
public final class DownloadCallback implements DownloadManager.DownloadListener, ZipCallbackHolder.DownloadListener2 {
    public final DownloadV2Bean bean;
    public final boolean isResumable;
    public final DownloadManager.DownloadListener serviceCallback;

    public final DownloadIconsRunnable outer;
    public final String archivePath;

    public DownloadCallback(DownloadManager.DownloadListener callback, final DownloadV2Bean entity, final boolean resumable) {
        serviceCallback = callback;
        bean = entity;
        isResumable = resumable;
        outer = null;
        archivePath = null;
    }

    @Override
    public final void onCancel() {
        // Cancel drops the cached response but, unlike completion and error, leaves the name in
        // tasksByName.
        DownloadManager.evictCache(bean.getUrl());
        serviceCallback.onCancel();
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        serviceCallback.onProgress(downloaded, total);
    }

    @Override
    public final void onComplete(File file) {
        // The finished task leaves the name map and its cached response is dropped.
        DownloadManager.tasksByName.remove(bean.getName());
        DownloadManager.evictCache(bean.getUrl());
        serviceCallback.onComplete(file);
    }

    @Override
    public final void onError(Exception e) {
        DownloadManager.tasksByName.remove(bean.getName());
        DownloadManager.evictCache(bean.getUrl());
        serviceCallback.onError(e);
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
            // Extracts into the external files directory, under a subdirectory named by the data
            // directory path, with a trailing slash; any failure is only printed, so the caller
            // gets no signal.
            ZipUtils.unzip(new File(archivePath), outer.outer.outer.callback.activity.hostActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
