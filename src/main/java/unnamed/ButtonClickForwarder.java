/*
 * Confirm-button handler that passes the owning multi-choice dialog's selectedIndices to its
 * listener's onConfirmed.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ButtonClickForwarder implements OnDialogButtonClickListener {
    public final MultiChoiceDialog owner;

    public ButtonClickForwarder(MultiChoiceDialog multiChoiceDialog) {
        this.owner = multiChoiceDialog;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view) {
        // Both fields are read at click time, so the listener gets the selection as it stands when
        // the button is pressed.
        owner.listener.onConfirmed(owner.selectedIndices);
        return false;  // 返回 false 以便关闭对话框
    }
}
