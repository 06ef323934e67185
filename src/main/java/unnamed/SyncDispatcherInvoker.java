/*
 * A Function1 that casts its argument to SyncStatusObserver and returns
 * WorkManagerSyncDispatcher.j applied to it; any other argument type throws ClassCastException.
 */
package unnamed;

import mozilla.components.service.fxa.sync.SyncStatusObserver;
import mozilla.components.service.fxa.sync.WorkManagerSyncDispatcher;
import kotlin.jvm.functions.Function1;

public final class SyncDispatcherInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SyncStatusObserver syncStatusObserver = (SyncStatusObserver) obj;
        return WorkManagerSyncDispatcher.j(syncStatusObserver);
    }
}
