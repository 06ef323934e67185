/*
 * On click, shows a confirmation dialog on the owner's activity. Confirming deletes the collect
 * entry for the owner's icon on a GeekThreadPools thread, then posts UpdateGridFirstEvent.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulecommon.R;

public final class DeleteDownloadClickListener implements View.OnClickListener {
    public final AddIconDialog owner;

    public DeleteDownloadClickListener(final AddIconDialog addIconDialog) {
        this.owner = addIconDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClipboardUtil.showConfirmDialog(this.owner.activity, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog dialog, View view2) {
                // The delete and the event run off the click thread, so the event is posted only
                // after the delete ends. The dialog below is dismissed at once, without waiting.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public final void run() {
                        BookmarkStore.deleteCollect(owner.iconBean.getId());
                        EventDispatcher.getDefault().post(new UpdateGridFirstEvent());
                    }
                });
                owner.dismissDialog();
                return false;
            }
        });
    }
}
