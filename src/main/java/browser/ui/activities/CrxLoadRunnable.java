/*
 * Starts loading an extension's background page. It bundles the extension bean, language,
 * manifest, messages, script and start URL, then creates a FullScreenController. The controller's
 * creation callback, CrxWebViewInitCallback, wires up the page and loads initUrl.
 * CrxWebViewInitCallback and CrxWebViewClient later read these fields through their loader
 * reference.
 */
package browser.ui.activities;

import core.CoreType;

import app.bookmark.SearchConfig;
import app.prefs.events.FullScreenController;

import com.norvanex.modulebase.beans.VellaNexCrxBean;

class CrxLoadRunnable implements Runnable {

    final HomeActivity home;

    final VellaNexCrxBean crxBean;
    final String nativeLang;
    final String manifest;
    final String messages;
    final String js;
    final String initUrl;


    CrxLoadRunnable(final HomeActivity home, final VellaNexCrxBean crxBean, final String nativeLang, final String manifest, final String messages, final String js, final String initUrl) {
        this.home = home;
        this.crxBean = crxBean;
        this.nativeLang = nativeLang;
        this.manifest = manifest;
        this.messages = messages;
        this.js = js;
        this.initUrl = initUrl;
    }

    @Override
    public void run() {
        try {

            // The count stored by SearchConfig picks the engine: the last constructor flag is true
            // only when it equals the X5WEBVIEW state.
            final int showScreencast = new SearchConfig(home.activityContext).getCount();

            // The controller is not kept here; work continues in the callback passed in.
            FullScreenController fullScreenController = new FullScreenController(home.activityContext, null, new CrxWebViewInitCallback(this), showScreencast == CoreType.X5WEBVIEW.getState());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
