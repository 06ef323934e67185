/*
 * Handles the confirm button of the block prompt by running the block-list update on a background
 * pool rather than in the click callback.
 */
package app.browser.delegate;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class BlockConfirmListener implements OnDialogButtonClickListener {

    final ShowBlockNoticeListener notice;

    BlockConfirmListener(final ShowBlockNoticeListener notice) {
        this.notice = notice;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // After the list is written, the pooled task also dismisses the save-login dialog.
        GeekThreadPools.executeWithGeekThreadPool(new AddBlockRunnable(this));
        return false;
    }
}
