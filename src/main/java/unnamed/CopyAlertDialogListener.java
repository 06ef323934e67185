/*
 * Dialog button handler that answers a page button prompt negatively and logs an ALERT record for
 * the page origin and tab title. When the prompt came from the clipboard request URL, it also
 * records a COPY decision and sets the page's copy flag to '1' through the activity's current tab.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class CopyAlertDialogListener implements OnDialogButtonClickListener {
    public final String pageOrigin;
    public final TabSession tabSession;
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;
    public final GeckoResult result;
    public final String url;
    public final Activity activity;
    public CopyAlertDialogListener(String pageOrigin, TabSession tabSession, GeckoSession.PromptDelegate.ButtonPrompt prompt, GeckoResult result, String url, Activity activity) {
        super();
        this.pageOrigin = pageOrigin;
        this.tabSession = tabSession;
        this.prompt = prompt;
        this.result = result;
        this.url = url ;
        this.activity = activity;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        // Logged before the completion check, so a record is written on every tap.
        PowerDao.saveRecord(1, pageOrigin,
                tabSession.getTitle(), "ALERT");
        if (!prompt.isComplete()) {
            this.result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE));
        }
        // Only an exact match on this string triggers the copy record and script; any other url
        // skips both.
        if (TextUtils.equals("yujianrequest://clipboard", url)) {
            PowerDao.saveRecord(1, pageOrigin,
                    tabSession.getTitle(), "COPY");
            // activity must implement BrowserBridge. The '1' value matches what
            // ButtonPromptMenuListener sets for its deny-copy choice.
            BrowserBridge browserBridge = (BrowserBridge) activity;
            browserBridge.getCurrentTab().loadJs("window.vellanexCurrentCanCopy" + " ='1';");
        }
        return false;
    }
}
