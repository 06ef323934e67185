/*
 * Dialog button listener that removes one download entry on a pool thread. It marks the entry's
 * file as cancelled for ImageDownloader, deletes its M3u8DownloadManager task by URL, and then has
 * the adapter drop the row.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DeleteOkListener implements OnDialogButtonClickListener {
    public final DownloadedListAdapter adapter;
    public final DownloadV2Bean bean;
    public final int position;

    public DeleteOkListener(final int position, final DownloadedListAdapter adapter, final DownloadV2Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                DownloadV2Bean bean = DeleteOkListener.this.bean;
                try {
                    String fileName = bean.getPath() + "/" + bean.getName();
                    try {
                        // The key is path + "/" + name. An error here is swallowed so the task
                        // deletion still runs.
                        ImageDownloader.cancelledFlags.put(fileName, true);
                    } catch (Exception e) {

                    }
                    M3u8DownloadManager.getInstance().deleteTask(bean.getUrl(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when the cancel or task deletion threw, so the row always leaves
                // the list. removeItem posts the list change back to the UI thread itself.
                adapter.removeItem(DeleteOkListener.this.position);
            }
        });
        return false;
    }
}
