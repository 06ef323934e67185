/*
 * Runs once the FullScreenController for an extension background page has been created. It exposes
 * a JsBridge as "JSInterface", installs CrxWebViewClient, registers the controller as the
 * background page for the extension id and loads initUrl. This order puts the bridge and client in
 * place before loadUrl starts the first request.
 */
package browser.ui.activities;

import android.util.Log;

import browser.utils.VellaNexCrxUtil;

import app.jsbridge.JsWebBridge;
import app.prefs.events.FullScreenController;

import custom.JsBridge;

class CrxWebViewInitCallback implements FullScreenController.PreviewLoadListener {

    final CrxLoadRunnable loader;

    CrxWebViewInitCallback(final CrxLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onCreated(FullScreenController fullScreenController) {
        // Shared with the client so that the first finished page triggers exactly one reload.
        final boolean[] needRun = {true};
        try {
            JsWebBridge jsWebBridge = new JsWebBridge(loader.home.activityContext, JsWebBridge.OpenMode.BACKGROUND, loader.crxBean.getID());
            JsBridge jsBridge = new JsBridge(jsWebBridge);
            fullScreenController.addJavascriptInterface(jsBridge, "JSInterface");
            fullScreenController.setWebViewClient(new CrxWebViewClient(this, fullScreenController, needRun));
            VellaNexCrxUtil.getInstance().addBackgroundPage(loader.crxBean.getID(), fullScreenController);
            fullScreenController.loadUrl(loader.initUrl);

        } catch (Exception e) {
            Log.e("CrxWebViewInitCallback", "Failed to set up extension background page", e);
        }
    }
}
