package unnamed;

import app.web.FileUtils;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

/**
 * Follows the copy of a finished download into its folder and shows its progress in the task's
 * notification (held below 100 until the copy is done).
 */
public class DownloadStateListener implements FileUtils.CopyListener {
    public final DownloadService service;
    public final DownloadV2Bean bean;

    public DownloadStateListener(DownloadService service, DownloadV2Bean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void onCopyProgress(long copied, long total) {
        if (bean == null || total <= 0) {
            return;
        }
        Integer id = service.taskIdMap.get(bean.getName());
        if (id != null) {
            service.updateNotification(id, (int) Math.min(99, copied * 100 / total));
        }
    }
}
