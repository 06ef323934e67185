package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

/**
 * OK of the shelf's "clear" confirmation: the saved shelf is removed and the (now empty) shelf is
 * loaded again on a pool thread.
 */
public final class ClearHistoryAction implements OnDialogButtonClickListener {
    public final ReadShelfActivity activity;

    public ClearHistoryAction(ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        final ReadShelfActivity activity = this.activity;
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            MmkvPrefs.removeKey("bookshelf");
            ReadShelfActivity.loadBookShelf(activity);
        });
        return false;
    }
}
