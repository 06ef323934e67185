package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Button handler that does nothing and returns false, the same as CancelDialogListener.
 */
public final class DismissDialogListener implements OnDialogButtonClickListener{
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
