/*
 * Resolves a page alert from a dialog button by completing the pending GeckoView result with the
 * alert prompt's dismiss response.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AlertButtonDismissListener implements OnDialogButtonClickListener {
    public final GeckoSession.PromptDelegate.AlertPrompt prompt;
    public final GeckoResult result;
    public AlertButtonDismissListener(GeckoSession.PromptDelegate.AlertPrompt prompt, GeckoResult result) {
        super();
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // The guard keeps an alert that another button or listener on the same dialog already
        // answered from being completed a second time.
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss());
        }
        return false;
    }
}
