/*
 * Dismisses a text prompt when its dialog closes, unless a button listener has already answered
 * it.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextPromptDismissListener implements OnDismissListener {
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;
    public TextPromptDismissListener(GeckoResult result, GeckoSession.PromptDelegate.TextPrompt prompt) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final void onDismiss() {
        // The guard turns this dismiss into a no-op after the prompt has been confirmed or
        // cancelled.
        if (!prompt.isComplete()) {
            this.result.complete(prompt.dismiss());
        }
    }
}
