package unnamed;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.utils.BrowserConfig;

import org.mozilla.geckoview.GeckoResult;

/**
 * Answers a page's key request with a script that hands the signed-in user's key and member
 * state to the page's JSInterface object; with nobody signed in the script is empty.
 */
public final class KeyRequestTask implements Runnable {
    public final GeckoResult<String> result;
    public final int kind;

    public KeyRequestTask(GeckoResult<String> result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String js = "";
        UserMsgBean user = UserSession.getCurrentUser();
        if (user != null) {
            int lastState = BrowserConfig.getInstance().getLastState();
            boolean isVip = lastState >= System.currentTimeMillis() / 1000 || lastState == 8023;
            js = "  setInterval(()=>{if(typeof JSInterface === 'undefined'){}else{JSInterface.loginKey =\""
                    + user.getMkey() + "\";JSInterface.isvip =" + isVip + ";}},500)";
        }
        this.result.complete(js);
    }
}
