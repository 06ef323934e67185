/*
 * Passes the text typed into an input dialog to the holder's result by confirming it. The handler
 * returns false whatever the input is.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class InputDialogConfirmListener2 implements OnInputDialogButtonClickListener {
    public final JsPromptResultHolder inputOwner;

    public InputDialogConfirmListener2(JsPromptResultHolder inputOwner) {
        this.inputOwner = inputOwner;
    }

    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        JsPromptResultHolder inputOwner = this.inputOwner;
        // The entered text goes through unchanged, and an empty string is passed as is.
        inputOwner.result.confirm(inputText);
        return false;
    }
}
