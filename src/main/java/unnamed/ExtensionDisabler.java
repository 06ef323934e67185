/*
 * Consumes a list of WebExtension objects from a GeckoView result and disables the first one whose
 * id matches a fixed id, then stops.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class ExtensionDisabler implements GeckoResult.Consumer {
    public final WebExtensionController controller;

    public ExtensionDisabler(WebExtensionController webExtensionController) {
        this.controller = webExtensionController;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object extensions) {
        // A non-List result or a non-WebExtension element throws ClassCastException, which the
        // catch below prints and does not rethrow.
        List list = (List) extensions;
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WebExtension webExtension = (WebExtension) it.next();
                if (TextUtils.equals(webExtension.id, "huaweiytb@norvanex.com")) {
                    this.controller.disable(webExtension, 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
