/*
 * Dialog button listener whose onClick does nothing and returns false; ProxyInputClickListener
 * attaches it to the notice shown when an entry cannot be applied.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class InvalidInputDismissListener implements OnDialogButtonClickListener {
    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        return false;
    }
}
