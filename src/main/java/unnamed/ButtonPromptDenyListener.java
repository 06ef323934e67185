/*
 * Dialog button that answers a page button prompt with NEGATIVE, for example the declining side of
 * a page confirm dialog.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class ButtonPromptDenyListener implements OnDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;
    public final GeckoResult result;
    public ButtonPromptDenyListener(GeckoSession.PromptDelegate.ButtonPrompt prompt, GeckoResult result) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // confirm is only called while the prompt is still open; if the prompt was already
        // answered, the result is left untouched.
        if (!prompt.isComplete()) {
            GeckoSession.PromptDelegate.PromptResponse response = this.prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE);
            this.result.complete(response);
        }
        return false;
    }
}
