/*
 * Confirm-button handler that removes a download entry together with its file data. It shows a
 * cancelable wait dialog and asks TipDialog to dismiss after 5000 ms. Then it submits a
 * DeleteFileTask that reads this listener's owner, bean and position.
 */
package browser.adapter;

import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

class DeleteWithFileListener implements OnDialogButtonClickListener {
    final DownloadItemActions outer;
    final DownloadV2Bean bean;
    final int position;

    /**
     * Arguments are the owner, the bean, then the position. This is the reverse of
     * DeleteConfirmListener's order, so callers must match each constructor.
     */
    DeleteWithFileListener(final DownloadItemActions downloadItemActions, final DownloadV2Bean downloadV2Bean, final int i) {
        this.outer = downloadItemActions;
        this.bean = downloadV2Bean;
        this.position = i;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        WaitDialog.show(outer.activity, R.string.deleteHc).setCancelable(true);
        TipDialog.dismiss(5000);
        GeekThreadPools.executeWithGeekThreadPool(new DeleteFileTask(this));
        return false;
    }
}
