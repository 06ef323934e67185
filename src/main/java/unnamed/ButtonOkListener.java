/*
 * Answers a GeckoView button prompt with button type 0, GeckoView's positive button, when the
 * dialog's OK button is pressed.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class ButtonOkListener implements OnDialogButtonClickListener {  
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;
    public final GeckoResult result;

    public ButtonOkListener(GeckoSession.PromptDelegate.ButtonPrompt buttonPrompt, GeckoResult geckoResult) {
        this.prompt = buttonPrompt;
        this.result = geckoResult;
    }

    @Override 
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // Skipped when the prompt is already answered, so the result is never completed twice;
        // returning false in both cases lets the dialog close.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.confirm(0));
            return false;
        }
        return false;
    }
}
