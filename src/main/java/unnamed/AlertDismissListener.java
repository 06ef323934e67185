/*
 * Completes a GeckoView alert prompt's pending result with a dismiss response when its
 * notification closes, unless the prompt was already answered.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AlertDismissListener implements OnDismissListener {  
    public final GeckoSession.PromptDelegate.AlertPrompt prompt;
    public final GeckoResult result;

    public AlertDismissListener(GeckoSession.PromptDelegate.AlertPrompt alertPrompt, GeckoResult geckoResult) {
        this.prompt = alertPrompt;
        this.result = geckoResult;
    }

    @Override 
    public final void onDismiss() {
        // A notification button may already have answered the prompt, so this check keeps the
        // result from being completed twice.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss());
        }
    }
}
