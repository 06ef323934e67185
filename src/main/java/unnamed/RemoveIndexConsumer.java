/*
 * After a reinstall started by ExtensionManager.restoreAfterImport succeeds, removes the entry at
 * the index this consumer was built with from the static pendingReinstallPaths array.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class RemoveIndexConsumer implements GeckoResult.Consumer {
    public final int index;

    public RemoveIndexConsumer(int ind) {
        this.index = ind;
    }

    
    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object obj) {
        WebExtension webExtension2 = (WebExtension) obj;
        ExtensionManager.pendingReinstallPaths.remove(this.index);
    }
}
