/*
 * Receives a WebExtension from a GeckoResult and stores it on the detail dialog held by the
 * DetailBinder. It then posts SwitchRunnable2(browser, 0) to the UI thread of that dialog's
 * activity.
 */
package unnamed;

import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class WebExtensionConsumer implements GeckoResult.Consumer {
    public final DetailBinder browser;

    public WebExtensionConsumer(DetailBinder detailProvider) {
        this.browser = detailProvider;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object obj) {
        WebExtension webExtension = (WebExtension) obj;
        ExtensionDetailDialog extensionDetailDialog = this.browser.dialog;
        extensionDetailDialog.extension = webExtension;
        // The extension field is set before posting, so it is already in place when the posted
        // runnable runs.
        extensionDetailDialog.activity.runOnUiThread(new SwitchRunnable2(this.browser, 0));
    }
}
