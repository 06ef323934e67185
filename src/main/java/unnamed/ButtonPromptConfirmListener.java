/*
 * Answers a page button prompt with the positive choice when the dialog's button is tapped, and
 * completes the GeckoResult with that response.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class ButtonPromptConfirmListener implements OnDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;
    public final GeckoResult result;
    public ButtonPromptConfirmListener(GeckoSession.PromptDelegate.ButtonPrompt prompt, GeckoResult result) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // Once the prompt is answered it is left alone, so the result is never completed twice by
        // this listener.
        if (!prompt.isComplete()) {
            this.result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.POSITIVE));
        }
        return false;
    }
}
