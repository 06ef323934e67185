/*
 * Consumer of the installed extension list that uninstalls the first extension whose id matches a
 * fixed value and stops searching.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class OpenTransExtensionRemover implements GeckoResult.Consumer<List<WebExtension>> {
    public final WebExtensionController controller;

    public OpenTransExtensionRemover(WebExtensionController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(List<WebExtension> data) {
        // Any exception is swallowed, including one from a null list or from the uninstall call.
        try {
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                WebExtension webExtension = (WebExtension) iterator.next();
                if (TextUtils.equals(webExtension.id, "opentrans@norvanex.com")) {
                    controller.uninstall(webExtension);
                    // Only the first match is removed, even if later entries share the same id.
                    break;
                }
            }

        } catch (Exception e) {
        }

    }
}
