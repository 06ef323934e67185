package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * "Cancel" in the need-an-extension dialog: the dialog just closes.
 */
public final class GlqCancelClickListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
