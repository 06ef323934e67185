package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ConfirmClickListener implements OnDialogButtonClickListener {
    public final JsConfirmResult callback;

    public ConfirmClickListener(JsConfirmResult jsConfirmResult) {
        this.callback = jsConfirmResult;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // This button always cancels the pending JavaScript confirm rather than accepting it.
        this.callback.cancel();
        return false;
    }
}
