package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class InputDialogCancelListener implements OnInputDialogButtonClickListener {
    public Object target;

    public InputDialogCancelListener(Object target) {
        this.target = target;
    }

    public InputDialogCancelListener() {
    }

    /**
     * target must hold a JsPromptResultHolder before any click; the no-arg constructor leaves it
     * null.
     */
    @Override
    public boolean onClick(BaseDialog dialog, View view, String text) {
        ((JsPromptResultHolder) this.target).result.cancel();
        return false;
    }
}
