/*
 * Handles the confirm button of a dialog for one download entry. Pressing it shows a cancelable
 * wait dialog with the deleteHc text and asks TipDialog to dismiss after 5000 ms. It then submits
 * a DeleteConfirmTask to the shared thread pool, which removes the entry away from the UI thread.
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

class DeleteConfirmListener implements OnDialogButtonClickListener {
    final DownloadItemActions outer;
    final int position;
    final DownloadV2Bean bean;


    /**
     * Arguments are the owner, the position, then the bean. DeleteWithFileListener takes the bean
     * before the position.
     */
    DeleteConfirmListener(final DownloadItemActions downloadItemActions, final int i, final DownloadV2Bean downloadV2Bean) {
        this.outer = downloadItemActions;
        this.position = i;
        this.bean = downloadV2Bean;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        WaitDialog.show(outer.activity, R.string.deleteHc).setCancelable(true);
        TipDialog.dismiss(5000);
        GeekThreadPools.executeWithGeekThreadPool(new DeleteConfirmTask(this));
        return false;
    }
}
