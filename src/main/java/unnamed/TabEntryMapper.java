/*
 * Function object that casts its argument to TabEntry and returns the result of
 * SyncedTabsStorageKt.a for it.
 */
package unnamed;

import mozilla.components.browser.storage.sync.TabEntry;
import mozilla.components.feature.syncedtabs.ext.SyncedTabsStorageKt;

public final class TabEntryMapper implements ls2 {
    @Override
    public final Object invoke(Object obj) {
        TabEntry it = (TabEntry) obj;
        return SyncedTabsStorageKt.a(it);
    }
}
