/*
 * Deletes every selected download on the v2 downloads screen once the user confirms in the delete
 * dialog, either with its files or as records only. Both choices run the deletion on a
 * GeekThreadPools worker. The UI follow-up, leaving selection mode and reloading the list, is then
 * handed to activity.runIfActive.
 */
package browser.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.DownloadDao;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

import unnamed.M3u8DownloadManager;

import app.dialog2.DeleteConfirmDialog;

import java.io.File;
import java.util.List;

import app.web.BrowserUtils;

class DeleteAllCallback implements DeleteConfirmDialog.DeleteListener {
    final Downloadedv2Activity activity;
    /**
     * Raw list of the selected entries. Each element must be a DownloadV2Bean, because the loops
     * cast it and would throw ClassCastException on the worker thread otherwise.
     */
    final List items;

    DeleteAllCallback(final Downloadedv2Activity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onDeleteBoth() {
        WaitDialog.show((AppCompatActivity) activity.context, R.string.deleteHc);

        // The deleted file or folder is the child named getName() under getPath(). This is the
        // only step that onDeleteRecord leaves out.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            for (DownloadV2Bean item : (List<DownloadV2Bean>) items) {
                DownloadDao.delete(item.getId());
                M3u8DownloadManager.getInstance().deleteTask(item.getUrl(), false);
                BrowserUtils.deleteFolder(new File(item.getPath(), item.getName()));
            }
            activity.runIfActive(() -> {
                TipDialog.dismiss();
                activity.exitSelectionMode();
                activity.loadDownloads();
            });
        });
    }

    @Override
    public void onDeleteRecord() {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            for (DownloadV2Bean item : (List<DownloadV2Bean>) items) {
                DownloadDao.delete(item.getId());
                M3u8DownloadManager.getInstance().deleteTask(item.getUrl(), false);
            }
            activity.runIfActive(() -> {

                activity.exitSelectionMode();
                activity.loadDownloads();
            });
        });
    }
}
