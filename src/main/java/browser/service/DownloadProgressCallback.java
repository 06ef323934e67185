/*
 * Relays events from one DownloadManager download to the DownloadService, tagged with a task id
 * and the download's bean. Progress passes a percentage and the byte counts on. Completion, cancel
 * and error each set a final progress value, remove the notification and report the outcome. Only
 * completion is posted to the application handler.
 */
package browser.service;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;

import app.download2.DownloadManager;

class DownloadProgressCallback implements DownloadManager.DownloadListener {
    final DownloadService service;
    final int taskId;
    final DownloadV2Bean bean;

    DownloadProgressCallback(final DownloadService service, final int taskId, final DownloadV2Bean bean) {
        this.service = service;
        this.taskId = taskId;
        this.bean = bean;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // With downloaded 512 and total 2048 this gives 25. A total of 0 or below gives 0, and an
        // empty total string is reported.
        int percent = total > 0 ? (int) (100 * downloaded / total) : 0;
        service.updateProgress(taskId, percent);
        service.onTaskProgress(bean.getUrl(),
                bean.getName(), percent, "", total > 0 ? total + "" : "", downloaded + "");
    }

    @Override
    public void onComplete(File file) {
        BaseApplication.getAppContext().getHandler().post(() -> {
            service.updateProgress(taskId, 100);
            service.removeNotification(taskId);

            service.finishDownload(bean.getUrl(),
                    bean.getName(), "", "", file.length() + "", false);
        });
    }

    @Override
    public void onCancel() {
        // Cancel and error both pass -1, outside the 0–100 range that onProgress and onComplete
        // use.
        service.updateProgress(taskId, -1);
        service.removeNotification(taskId);

        service.onTaskStopped(bean.getUrl(),
                bean.getName(), bean.getSize());
    }

    @Override
    public void onError(Exception e) {
        service.updateProgress(taskId, -1);
        service.removeNotification(taskId);

        service.onTaskFailed(
                bean.getUrl(), bean.getName());
    }

    @Override
    public void onStart() {
        // A failure to show the notification is ignored so that markTaskStarted still runs.
        try {
            service.showNotification(taskId);
        } catch (Exception e) {
        }
        service.markTaskStarted(bean.getUrl(),
                bean.getName(), bean.getSize());
    }
}
