/*
 * Used by confirmDelete for entries whose URL starts with /storage. It shows a cancelable wait
 * dialog limited to 5000 ms, then calls deleteItem on a pool thread to drop the row and delete the
 * file from disk. No M3u8DownloadManager task is touched.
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

public final class DeleteWithFilesListener implements OnDialogButtonClickListener {
    public final int position;
    public final DownloadV2Bean bean;
    public final DownloadedListAdapter adapter;

    public DeleteWithFilesListener(final int position, final DownloadedListAdapter adapter, final DownloadV2Bean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        WaitDialog.show(adapter.activity, R.string.deleteHc).setCancelable(true);
        TipDialog.dismiss(5000);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public final void run() {
                int i = position;
                DownloadedListAdapter listAdapter = adapter;
                // deleteItem runs here off the UI thread. It posts the list change and the
                // completion runnable back to the UI thread on its own.
                DownloadedListAdapter.deleteItem(i, listAdapter, bean);
            }
        });
        return false;
    }
}
