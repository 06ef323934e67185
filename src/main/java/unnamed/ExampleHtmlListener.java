package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;

/**
 * Example button of the custom homepage HTML editor: fills the input with a sample logo block
 * and keeps the dialog open.
 */
public final class ExampleHtmlListener implements OnInputDialogButtonClickListener {
    public final InputDialog inputDialog;

    public ExampleHtmlListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        inputDialog.setInputText("<div class=\"custom_logo\">Hello</div>");
        return true;
    }
}
