/*
 * Handles the OK button of a page alert. It first writes a PowerDao record for the alert's origin
 * and the tab's current title, then dismisses the alert prompt and completes its result.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class AlertPromptOkListener implements OnDialogButtonClickListener {
    public final String origin;
    public final TabSession tabSession;
    public final GeckoSession.PromptDelegate.AlertPrompt prompt;
    public final GeckoResult result;
    public AlertPromptOkListener(String origin, TabSession tabSession, GeckoSession.PromptDelegate.AlertPrompt prompt, GeckoResult result) {
        super();
        this.origin = origin;
        this.tabSession = tabSession;
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // This runs before the completion check, so a record is written on every tap, even if the
        // prompt was already answered. The title is read from the tab at click time.
        PowerDao.saveRecord(1, origin,
                tabSession.getTitle(), "ALERT");
        if (!this.prompt.isComplete()) {
            this.result.complete(this.prompt.dismiss() );
        }
        return false;
    }
}
