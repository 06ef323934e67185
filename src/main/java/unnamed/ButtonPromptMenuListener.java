/*
 * Maps a four-entry menu onto a page button prompt. Indexes 0 and 1 answer positive and negative.
 * Indexes 2 and 3 give the same answers but also record a COPY decision through PowerDao and set a
 * page script variable through the activity, which must implement BrowserBridge.
 */
package unnamed;

import android.app.Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class ButtonPromptMenuListener implements OnMenuItemClickListener {
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;
    public final GeckoResult result;

    /**
     * The origin and tab are used to label the PowerDao record for the two copy choices.
     */
    public final String origin;
    public final TabSession session;

    public final Activity activity;

    public ButtonPromptMenuListener(GeckoSession.PromptDelegate.ButtonPrompt prompt, GeckoResult result,String origin, TabSession session, Activity activity) {
        super();
        this.prompt = prompt;
        this.result = result;

        this.origin = origin;
        this.session = session;

        this.activity = activity;
    }

    @Override
    public final void onClick(String s, int which) {
        try {
        if (which==0){
            if (!prompt.isComplete()) {
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.POSITIVE));
            }
        }else if (which==1){
            if (!prompt.isComplete()) {
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE));
            }
        }else if (which==2){
            if (!prompt.isComplete()) {
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.POSITIVE));
            }
            // The first PowerDao argument is 0 for index 2 and 1 for index 3, matching the
            // positive and negative answers.
            PowerDao.saveRecord(0, origin, session.getTitle(),
                    "COPY");
            BrowserBridge browserBridge = (BrowserBridge) activity;
            // Index 2 sets window.vellanexCurrentCanCopy to '2' and index 3 sets it to '1'. These
            // are the same strings TextPromptCopyCheckRunnable returns for allowed and denied
            // copying.
            browserBridge.executeScript("window.vellanexCurrentCanCopy" + " ='2';");
        }else if (which==3){
            if (!prompt.isComplete()) {
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE));
            }
            PowerDao.saveRecord(1, origin, session.getTitle(),
                    "COPY");
            BrowserBridge browserBridge = (BrowserBridge) activity;
            browserBridge.executeScript("window.vellanexCurrentCanCopy" + " ='1';");
        }
        } catch (Exception e) {
            // A failed record write, or an activity that is not a BrowserBridge, is only logged;
            // any prompt answer already given stays in effect.
            e.printStackTrace();
        }

    }

}
