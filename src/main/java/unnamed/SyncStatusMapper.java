/*
 * Function object that casts its argument to a sync status observer, passes it to the sync
 * dispatcher helper and returns that helper's result.
 */
package unnamed;

import mozilla.components.service.fxa.sync.SyncStatusObserver;
import mozilla.components.service.fxa.sync.WorkManagerSyncDispatcher;
import kotlin.jvm.functions.Function1;

public final class SyncStatusMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return WorkManagerSyncDispatcher.a((SyncStatusObserver) obj);
    }
}
