package unnamed;

import android.text.TextUtils;

import app.browser.delegate.ExtensionDelegate;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Hooks a new session up to the installed extensions: the page-script extension gets the message
 * delegate, and every extension gets the browser's action and tab delegate.
 */
public final class ExtensionListCallback implements GeckoResult.Consumer<List<WebExtension>> {
    public final WebExtension.SessionController sessionController;
    public final WebExtension.MessageDelegate messageDelegate;
    public final ExtensionDelegate extensionDelegate;

    public ExtensionListCallback(WebExtension.SessionController sessionController, WebExtension.MessageDelegate messageDelegate, ExtensionDelegate extensionDelegate) {
        this.sessionController = sessionController;
        this.messageDelegate = messageDelegate;
        this.extensionDelegate = extensionDelegate;
    }

    @Override
    public void accept(List<WebExtension> list) {
        for (WebExtension ext : list) {
            if (TextUtils.equals(ext.id, "open@norvanex.com")) {
                this.sessionController.setMessageDelegate(ext, this.messageDelegate, "browser");
            }
            this.sessionController.setActionDelegate(ext, this.extensionDelegate);
            this.sessionController.setTabDelegate(ext, this.extensionDelegate);
        }
    }
}
