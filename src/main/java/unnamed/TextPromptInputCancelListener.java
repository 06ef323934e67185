/*
 * Cancel button of a text input dialog. It dismisses the text prompt and discards the text typed
 * in s.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextPromptInputCancelListener implements OnInputDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;
    public TextPromptInputCancelListener(GeckoResult result, GeckoSession.PromptDelegate.TextPrompt prompt) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v, String s) {
        // Skipped once the prompt is answered, so this listener and the dialog's dismiss listener
        // cannot both complete the result.
        if (!prompt.isComplete()) {
            this.result.complete(prompt.dismiss());
        }
        return false;
    }
}
