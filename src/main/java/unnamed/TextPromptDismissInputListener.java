/*
 * Input-dialog button that logs an ALERT record for the origin and title captured when the dialog
 * was built. It then dismisses the text prompt and ignores the typed text.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextPromptDismissInputListener implements OnInputDialogButtonClickListener {
    public final String origin;
    public final String title;
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;
    public TextPromptDismissInputListener(String origin, String title, GeckoSession.PromptDelegate.TextPrompt prompt, GeckoResult result) {
        super();
        this.origin = origin;
        this.title = title;
        this.prompt = prompt;
        this.result = result;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v, String s) {
        // title is the value passed at construction, whereas AlertPromptOkListener asks the tab
        // for its title at click time.
        PowerDao.saveRecord(1, origin,
                title, "ALERT");
        if (!prompt.isComplete()) {
            result.complete(prompt.dismiss()) ;
        }
        return false;
    }
}
