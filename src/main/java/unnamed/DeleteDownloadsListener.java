/*
 * When the dialog's delete button is clicked, deletes the selected downloads on a pool thread. For
 * each item it removes the file, the database row by id and any m3u8 task. It then posts to the UI
 * thread to drop the items from the activity's adapter list and leave edit mode. If the selection
 * is as large as the whole table, the table is cleared at the end. onClick returns false at once,
 * before any deletion has run.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.DownloadedActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DeleteDownloadsListener implements OnDialogButtonClickListener {
    public final DownloadedActivity activity;
    public final ArrayList items;

    public DeleteDownloadsListener(final DownloadedActivity thisObj, final ArrayList itemsList) {
        this.activity = thisObj;
        this.items = itemsList;
    }

    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                final DownloadDatabase2 downloadDatabase = new DownloadDatabase2();
                //当删除数量等于数据库数量的时候，删除整张数据库
                final int dataSize = downloadDatabase.getAll().size();
                //循环删除数据库
                final List list = items;
                for (Object obj : list) {
                    final DownloadV2Bean modelWrapper = (DownloadV2Bean) obj;
                    // Each item gets its own try, so one bad file or row does not stop the rest of
                    // the loop.
                    try {
                        // The file path is the item's directory, a separator, then its name; the
                        // boolean result of delete is ignored.
                        final File ffile = new File(modelWrapper.getPath() + File.separator + modelWrapper.getName());
                        ffile.delete();
                        DownloadDatabase2.deleteById(modelWrapper.getId());
                        M3u8DownloadManager.getInstance().deleteTask(modelWrapper.getUrl(), false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                //数据库删除完了，删除缓存list
                final var downloadedActivity = activity;
                // The adapter list is read on the worker thread but changed only inside the UI
                // runnable.
                final ArrayList currentItems = downloadedActivity.adapter.beans;
                downloadedActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The same bean objects that were selected are removed, so they match the
                        // adapter entries.
                        currentItems.removeAll(list);
                        activity.adapter.notifyDataSetChanged();
                        activity.exitEditMode();
                        activity.updateListState(true);
                    }
                });
                try {
                    // clearAll runs on the worker thread and is not ordered against the posted UI
                    // runnable.
                    if (list.size() == dataSize)
                        DownloadDatabase2.clearAll();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return false;
    }
}
