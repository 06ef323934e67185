/*
 * Receives the list of installed WebExtensions from a GeckoResult and enables or disables one
 * extension, found by a fixed id, through the runtime's WebExtensionController. Enabling also
 * allows that extension in private browsing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionToggleConsumer implements GeckoResult.Consumer {
    public final boolean enable;
    public final GeckoRuntime runtime;

    public ExtensionToggleConsumer(boolean enable, GeckoRuntime runtime) {
        this.enable = enable;
        this.runtime = runtime;
    }

    @Override
    public final void accept(Object object) {
        List extensions = (List) object;
        // Failures inside the loop, including an element that is not a WebExtension, are printed
        // and swallowed rather than passed on.
        try {
            for (Object item : extensions) {
                WebExtension extension = (WebExtension) item;
                // Only the first entry whose id matches is handled, because both branches return
                // after acting on it; if nothing matches, the list is scanned and nothing changes.
                if (!TextUtils.equals(extension.id, "ttfhelpersys@norvanex.com")) continue;
                if (this.enable) {
                    this.runtime.getWebExtensionController().enable(extension, 1);
                    this.runtime.getWebExtensionController().setAllowedInPrivateBrowsing(extension, true);
                    return;
                }
                this.runtime.getWebExtensionController().disable(extension, 1);
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
