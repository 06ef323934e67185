/*
 * Confirm handler for a text input dialog, used in two set-ups chosen by the constructor. For the
 * bookmark menu's add-link prompt, the typed link starts a background title lookup. For a page
 * prompt bound to a tab and a prompt result holder, the click stores a record and cancels the
 * prompt. onClick tells the set-ups apart only by whether $outer is null.
 */
package unnamed;

import app.browser.web.BrowserTab;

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
        this.tag = null;
        this.titleHolder = null;
        this.dialogRef = null;
    }

    /**
     * This constructor leaves $outer null, which sends onClick into the prompt branch. titleHolder
     * and dialogRef are dereferenced there, so they must not be null.
     */
    public InputDialogConfirmListener(final String tag, final BrowserTab titleHolder, final JsPromptResultHolder dialogRef) {
        this.$outer = null;
        this.tag = tag;
        this.titleHolder = titleHolder;
        this.dialogRef = dialogRef;
    }

    public final BookmarkMenuClickListener $outer;
    public final String tag;
    public final BrowserTab titleHolder;
    public final JsPromptResultHolder dialogRef;

    /**
     * Empty input returns true and starts nothing. Otherwise a loading dialog is shown without
     * auto-dismiss; ShowLinkDialogRunnable dismisses it once the title is fetched.
     * Built for a page prompt instead, it records the alert and cancels the prompt.
     */
    @Override
    public final boolean onClick(BaseDialog baseDialog, View view, String lin) {
        // The first constructor needs a non-null $outer; a null one would route clicks here with
        // null prompt fields.
        if (this.$outer == null) {
            final String textInView = this.titleHolder.getTitle();
            // The tab's title is read at click time and stored with the tag before the prompt
            // result is cancelled.
            PowerDao.saveRecord(1, this.tag, textInView, "ALERT");
            this.dialogRef.result.cancel();
            return false;
        }
        if (TextUtils.isEmpty(lin)) {
            return true;
        }
        TipDialog loadingDialog = TipDialog.build((AppCompatActivity) this.$outer.owner.context);
        loadingDialog.setMessage("loading...").showNoAutoDismiss();
        // The loading dialog is passed along so that the later UI step can dismiss it.
        GeekThreadPools.executeWithGeekThreadPool(new ResolveTitleTask(this, lin, loadingDialog));
        return false;
    }
}
