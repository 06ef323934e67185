/*
 * Receives the list of installed web extensions once a GeckoResult resolves and wires each one
 * into the session. Every extension gets the same action and tab delegate, while only the
 * extension whose id matches the fixed id also gets the message delegate.
 */
package unnamed;


import app.browser.delegate.ExtensionDelegate;
import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionConsumer implements GeckoResult.Consumer {
    public final WebExtension.SessionController sessionController;
    public final GeckoMessageDelegate messageDelegate;
    public final ExtensionDelegate navigationDelegate;

    public ExtensionConsumer(WebExtension.SessionController sessionController, GeckoMessageDelegate messageDelegate, ExtensionDelegate navigationDelegate) {
        this.sessionController = sessionController;
        this.messageDelegate = messageDelegate;
        this.navigationDelegate = navigationDelegate;
    }

    @Override
    public final void accept(Object extensions) {
        for (WebExtension extension : (List<WebExtension>) extensions) {
            // Messages from that extension go to messageDelegate under the native app name
            // "browser"; other extensions get no message delegate here.
            if (TextUtils.equals(extension.id, "open@norvanex.com")) {
                this.sessionController.setMessageDelegate(extension, this.messageDelegate, "browser");
            }

            this.sessionController.setActionDelegate(extension, this.navigationDelegate);
            this.sessionController.setTabDelegate(extension, this.navigationDelegate);
        }
    }
}
