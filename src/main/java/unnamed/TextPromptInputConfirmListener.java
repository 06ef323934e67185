/*
 * Confirm button of a text input dialog. It sends the typed text back to the page as the prompt's
 * answer.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextPromptInputConfirmListener implements OnInputDialogButtonClickListener {
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public TextPromptInputConfirmListener(GeckoResult result, GeckoSession.PromptDelegate.TextPrompt prompt) {
        super();
        this.result = result;
        this.prompt = prompt;
    }
    @Override  public final boolean onClick(BaseDialog baseDialog, View v, String s) {
        // s is the field's text at click time, so an empty field confirms an empty string.
        GeckoSession.PromptDelegate.PromptResponse response = this.prompt.confirm(s);
        this.result.complete(response);
        return false;
    }
}
