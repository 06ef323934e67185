/*
 * Disposable that unregisters one observer function by removing it from SnapshotKt.observers.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SubscriptionDisposer implements Disposable {

    public final Function2 source;

    public SubscriptionDisposer(Function2 foldFunction) {
        this.source = foldFunction;
    }

    @Override
    public final void dispose() {
        synchronized (SnapshotKt.lock) {
            // The list is reassigned while holding SnapshotKt.lock, so this cannot interleave with
            // other code locking it.
            SnapshotKt.observers = CollectionJoiner.minus(this.source, SnapshotKt.observers);
            Unit unit = Unit.INSTANCE;
        }
    }
}
