/*
 * Answers a text prompt whose message carries an origin after the yjcopycheck# marker, using the
 * stored copy permission for that origin's host. It sends "2" when copying is allowed, "1" when
 * denied, and "-1" when the status is ask or the lookup fails.
 */
package unnamed;

import com.norvanex.modulebase.events.PowerBean;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class TextPromptCopyCheckRunnable implements Runnable {
    public final GeckoSession.PromptDelegate.TextPrompt prompt;
    public final GeckoResult result;
    public TextPromptCopyCheckRunnable(GeckoResult result, GeckoSession.PromptDelegate.TextPrompt prompt) {
        super();
        this.prompt = prompt;
        this.result = result;
    }

    @Override
    public final void run() {
        GeckoSession.PromptDelegate.TextPrompt prompt = this.prompt;

        // String.replace removes every occurrence of the marker, not only a leading one, before
        // the rest is passed to getHost2.
        String origin = prompt.message.replace("yjcopycheck#", "");
                try {
                    String host = UrlUtil.getHost2(origin);
                    PowerBean.Status value = PowerDao.getCopyStatus(host);
                    String disablecopy = "1";
                    String enablecopy = "2";
                    // Any status other than ask is answered directly. Only allow maps to "2";
                    // every other status maps to "1".
                    if  (value!=PowerBean.Status.ask){
                        result.complete(prompt.confirm( value==PowerBean.Status.allow? enablecopy : disablecopy) );
                    }else {
                        result.complete(prompt.confirm("-1"));
                    }
                }catch (Exception e){
                    // The inner try stops a failure while sending the fallback answer from
                    // escaping the runnable.
                    try {
                        result.complete(prompt.confirm("-1"));
                    }catch (Exception e2){

                    }
                    e.printStackTrace();
                }
    }
}
