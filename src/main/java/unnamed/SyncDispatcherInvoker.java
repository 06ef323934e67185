package unnamed;

import mozilla.components.service.fxa.sync.SyncStatusObserver;
import mozilla.components.service.fxa.sync.WorkManagerSyncDispatcher;

/**
 * The argument must be a SyncStatusObserver, or the cast throws ClassCastException.
 */
public final class SyncDispatcherInvoker implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        SyncStatusObserver syncStatusObserver = (SyncStatusObserver) obj;
        return WorkManagerSyncDispatcher.j(syncStatusObserver);
    }
}
