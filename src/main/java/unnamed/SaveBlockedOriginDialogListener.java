/*
 * Confirm button of the never-ask question. It hands the block-list read and write to a
 * GeekThreadPools worker instead of doing them in the click.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class SaveBlockedOriginDialogListener implements OnDialogButtonClickListener {
    public final NeverSaveClickListener clickListener;
    public SaveBlockedOriginDialogListener(NeverSaveClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // The runnable reaches the login entry and the save dialog through this listener's
        // clickListener chain.
        GeekThreadPools.executeWithGeekThreadPool(new SaveBlockedOriginRunnable(SaveBlockedOriginDialogListener.this));
        return false;
    }
}
