/*
 * Dialog-button handler that captures an owner, a bean and its list position. On click it submits
 * a DownloadItemTask built from this listener to the shared thread pool. Unlike the two delete
 * listeners, it shows no wait dialog first.
 */
package browser.adapter;

import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class DownloadItemDialogListener implements OnDialogButtonClickListener {
    final DownloadItemActions outer;
    final DownloadV2Bean bean;
    final int position;

    DownloadItemDialogListener(final DownloadItemActions downloadItemActions, final DownloadV2Bean downloadV2Bean, final int i) {
        this.outer = downloadItemActions;
        this.bean = downloadV2Bean;
        this.position = i;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        GeekThreadPools.executeWithGeekThreadPool(new DownloadItemTask(this));
        return false;
    }
}
