/*
 * Dialog button listener with no action of its own; installExtension attaches it to the OK button
 * of the message dialog it shows when an install fails.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DismissDialogClickListener implements OnDialogButtonClickListener {
    
    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        //返回false则会关闭对话框
        return false;
    }
}
