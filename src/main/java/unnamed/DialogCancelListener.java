package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * The alert dialog's "deny" button: cancels the page's alert this once.
 */
public final class DialogCancelListener implements OnDialogButtonClickListener {
    public final ChoiceOwner owner;
    public final JsAlertResult result;
    public final String message;
    public final String origin;

    public DialogCancelListener(ChoiceOwner owner, JsAlertResult result, String message, String origin) {
        this.owner = owner;
        this.result = result;
        this.message = message;
        this.origin = origin;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        result.cancel();
        return false;
    }
}
