/*
 * Looks through a GeckoView result list of WebExtension objects for the one whose id equals the
 * stored extension's id. It hands the first match to the callback and stops there. If nothing
 * matches, the callback is never called.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionMatchConsumer implements GeckoResult.Consumer {
    public final LikeWebExtension extension;
    public final ExtensionAdapter.ExtensionCallback callback;

    public ExtensionMatchConsumer(LikeWebExtension likeWebExtension, ExtensionAdapter.ExtensionCallback callback) {
        this.extension = likeWebExtension;
        this.callback = callback;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object obj) {
        // The result is cast to List without a check, so a non-list result throws
        // ClassCastException.
        Iterator it = ((List) obj).iterator();
        while (it.hasNext()) {
            WebExtension webExtension = (WebExtension) it.next();
            // TextUtils.equals also counts two null ids as equal.
            if (TextUtils.equals(webExtension.id, this.extension.id)) {
                this.callback.onExtension(webExtension);
                return;
            }
        }
    }
}
