/*
 * Deletes a single download on the v2 screen after the user picks an option in the delete dialog.
 * Both options share deleteDownload and differ only in whether the file on disk is removed.
 */
package browser.ui.activities;

import app.browse.DownloadDao;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;

import unnamed.M3u8DownloadManager;

import app.dialog2.DeleteConfirmDialog;

import java.io.File;

import app.web.BrowserUtils;

class DeleteDownloadCallback implements DeleteConfirmDialog.DeleteListener {
    final Downloadedv2Activity activity;
    final DownloadV2Bean bean;
    DeleteDownloadCallback(final Downloadedv2Activity activity, final DownloadV2Bean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    /**
     * Runs on a pool thread: it removes the database row and the m3u8 task, optionally deletes
     * getName() under getPath(), then calls activity.loadDownloads() from that same background
     * thread.
     */
    private void deleteDownload(DownloadV2Bean bean, boolean deleteFile) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            DownloadDao.delete(bean.getId());
            M3u8DownloadManager.getInstance().deleteTask(bean.getUrl(), false);
            if (deleteFile) {
                BrowserUtils.deleteFolder(new File(bean.getPath(), bean.getName()));
            }
            activity.loadDownloads();
        });
    }

    @Override
    public void onDeleteBoth() {
        deleteDownload(bean, true);
    }

    @Override
    public void onDeleteRecord() {
        deleteDownload(bean, false);
    }
}
