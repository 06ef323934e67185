/*
 * Confirm handler for the merge-duplicates prompt. It shows a wait dialog, then counts bookmarks
 * on the background pool through CountBookmarksRunnable, which starts the merge chain. The wait
 * dialog is closed later by DismissTipRunnable, which ShowMergeResultRunnable posts.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;

public final class ConfirmMergeClickListener implements OnDialogButtonClickListener {
    public ConfirmMergeClickListener(final BookmarkMenuClickListener $outer) {
        super();
        this.$outer = $outer;
    }

    public final BookmarkMenuClickListener $outer;

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        WaitDialog.show((AppCompatActivity) $outer.owner.context, "wait...");
        GeekThreadPools.executeWithGeekThreadPool(new CountBookmarksRunnable(this));
        return false;
    }
}
