/*
 * Completes a text prompt's result with dismiss when its input dialog closes without an answer.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextDismissListener implements OnDismissListener {
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;

    public TextDismissListener(GeckoResult geckoResult, GeckoSession.PromptDelegate.TextPrompt textPrompt) {
        this.prompt = textPrompt;
        this.result = geckoResult;
    }

    @Override 
    public final void onDismiss() {
        // After OK or cancel the prompt is already answered, so this only acts when the dialog
        // closed some other way.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss());
        }
    }
}
