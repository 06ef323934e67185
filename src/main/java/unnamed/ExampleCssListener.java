package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;

/**
 * Example button of the custom homepage CSS editor: fills the input with a sample rule for the
 * example HTML and keeps the dialog open.
 */
public final class ExampleCssListener implements OnInputDialogButtonClickListener {
    public final InputDialog inputDialog;

    public ExampleCssListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        inputDialog.setInputText(".custom_logo{font-size:32px;font-weight:bold;color:#3446D3;}");
        return true;
    }
}
