package unnamed;

import app.browser.web.BrowserTab;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class InputDialogConfirmListener implements OnInputDialogButtonClickListener {
    public final String tag;
    public final BrowserTab titleHolder;
    public final JsPromptResultHolder dialogRef;

    public InputDialogConfirmListener(final String tag, final BrowserTab titleHolder, final JsPromptResultHolder dialogRef) {
        this.tag = tag;
        this.titleHolder = titleHolder;
        this.dialogRef = dialogRef;
    }

    public final boolean onClick(final BaseDialog baseDialog, final View view, final String s) {
        final String textInView = this.titleHolder.getTitle();
        PowerDao.saveRecord(1, this.tag, textInView, "ALERT");
        this.dialogRef.result.cancel();
        return false;
    }
}
