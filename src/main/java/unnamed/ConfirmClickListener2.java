/*
 * Dialog OK-button handler that sets a shared one-element confirmed flag and then calls the
 * confirm callback. The flag is written first, so any holder of the same array sees true even if
 * onConfirm throws.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ConfirmClickListener2 implements OnDialogButtonClickListener {

    public final boolean[] confirmed;
    public final DialogConfirmHelper.Callback callback;

    public ConfirmClickListener2(boolean[] confirmed, DialogConfirmHelper.Callback callback) {
        this.confirmed = confirmed;
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        this.confirmed[0] = true;
        this.callback.onConfirm();
        return false;
    }
}
