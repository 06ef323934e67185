/*
 * Handles the dialog's delete-with-files button. It shows a cancelable wait dialog, then on a pool
 * thread marks the file as cancelled for ImageDownloader and deletes its M3u8DownloadManager task.
 * It then calls deleteItem, which removes the row and deletes the files on disk.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

public final class DeleteOtherListener implements OnDialogButtonClickListener {
    public final DownloadedListAdapter adapter;
    public final DownloadV2Bean bean;
    public final int position;

    public DeleteOtherListener(final int position, final DownloadedListAdapter adapter, final DownloadV2Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // The wait dialog is asked to close after 5000 ms, whether or not the background deletion
        // has finished by then.
        WaitDialog.show(adapter.activity, R.string.deleteHc).setCancelable(true);
        TipDialog.dismiss(5000);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                DownloadV2Bean bean2 = bean;
                try {
                    String fileName = bean2.getPath() + "/" + bean2.getName();
                    try {
                        ImageDownloader.cancelledFlags.put(fileName, true);
                    } catch (Exception e) {

                    }
                    M3u8DownloadManager.getInstance().deleteTask(bean2.getUrl(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached even when the task deletion threw, so the row and files are
                // still removed.
                DownloadedListAdapter.deleteItem(position, adapter, bean2);
            }
        });
        return false;
    }
}
