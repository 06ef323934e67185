/*
 * Decides whether the download service can stop once a list of download events is ready. If any
 * finished event lacks a completed record, it returns at once. Otherwise it stops the service
 * through the app handler, but only when both pending collections are empty.
 */
package unnamed;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public final class DownloadCompleteChecker implements ListCallback {
    public final DownloadService service;

    public DownloadCompleteChecker(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onListReady(ArrayList items) {
        for (DownloadEvent2 event : (ArrayList<DownloadEvent2>) items) {
            // An enabled event counts as finished when it is flagged completed, or when its file
            // name is one of the two merged outputs and that path is an existing file. Because &&
            // binds tighter than ||, the file check applies only to the merged-name case.
            boolean done = event.enabled && (event.completed || ("merged.mp4".equals(event.fileName) || "merged.ts".equals(event.fileName)) && (new File(event.filePath)).isFile());
            DownloadV2Bean bean = DownloadService.findBean(event.url, event.videoTitle);
            // A finished task whose record is not yet marked complete keeps the service alive
            if (done && (bean == null || !"taskComplete".equals(bean.getStatus()))) {
                return;
            }
        }

        DownloadService service = this.service;
        if (service.pendingTasks.isEmpty() && service.pendingRefs.isEmpty()) {
            // The stop calls are posted to the application handler instead of running inline.
            BaseApplication.getAppContext().getHandler().post(() -> {
                service.stopForeground(true);
                service.stopSelf();
            });
        }
    }
}
