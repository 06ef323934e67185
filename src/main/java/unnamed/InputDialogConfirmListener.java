package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

public final class InputDialogConfirmListener implements OnInputDialogButtonClickListener {
    public InputDialogConfirmListener(final BookmarkMenuClickListener $outer) {
        super();
        this.$outer = $outer;
    }

    public final BookmarkMenuClickListener $outer;

    /**
     * Empty input returns true and starts nothing. Otherwise a loading dialog is shown without
     * auto-dismiss; ShowLinkDialogRunnable dismisses it once the title is fetched.
     */
    @Override
    public final boolean onClick(BaseDialog baseDialog, View view, String lin) {
        if (TextUtils.isEmpty(lin)) {
            return true;
        }
        TipDialog loadingDialog = TipDialog.build((AppCompatActivity) this.$outer.owner.context);
        loadingDialog.setMessage("loading...").showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(new ResolveTitleTask(this, lin, loadingDialog));
        return false;
    }
}
