/*
 * Answers a page alert from a dialog button. The stored GeckoResult is completed with the alert
 * prompt's dismiss response, so the page continues past its alert.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AlertPromptDismissListener implements OnDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.AlertPrompt prompt;
    public final GeckoResult result;
    public AlertPromptDismissListener(GeckoSession.PromptDelegate.AlertPrompt prompt, GeckoResult result) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // Skipped once the prompt is complete, so this listener completes the result at most once.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss());
        }
        return false;
    }
}
