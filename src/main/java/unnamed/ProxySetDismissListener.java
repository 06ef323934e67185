/*
 * Dialog button listener whose onClick does nothing and returns false; ProxyInputClickListener
 * attaches it to the notice shown after a proxy is set.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ProxySetDismissListener implements OnDialogButtonClickListener {
    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        return false;
    }
}
