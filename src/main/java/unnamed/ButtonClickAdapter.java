package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ButtonClickAdapter implements OnDialogButtonClickListener {
    public final Object callback;

    public ButtonClickAdapter(Object callback) {
        this.callback = callback;
    }

    /**
     * callback must be a JsConfirmResult, or this throws ClassCastException. Returns false after
     * every click.
     */
    @Override
    public boolean onClick(BaseDialog dialog, View view) {
        ((JsConfirmResult) callback).confirm();
        return false;
    }
}
