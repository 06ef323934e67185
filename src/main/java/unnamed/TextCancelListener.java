/*
 * Answers a GeckoView text prompt with dismiss when the input dialog's cancel button is pressed,
 * unless the prompt is already answered, and lets the dialog close.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextCancelListener implements OnInputDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;

    /**
     * Takes the result before the prompt, the reverse of the field order.
     */
    public TextCancelListener(GeckoResult geckoResult, GeckoSession.PromptDelegate.TextPrompt textPrompt) {
        this.prompt = textPrompt;
        this.result = geckoResult;
    }

    @Override 
    public final boolean onClick(BaseDialog baseDialog, View view, String str) {
        // TextDismissListener on the same dialog may also try to complete the result; this check
        // keeps it to a single completion.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss());
        }
        return false;
    }
}
