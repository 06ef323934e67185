/*
 * Wraps a function: runs the delegate, then, while holding the SnapshotKt.c lock, replaces
 * SnapshotKt.d with d.g applied to the returned snapshot's id, and returns that snapshot.
 */
package unnamed;

import kotlin.Unit;

public final class StateUpdater implements ls2 {
    public final ls2 delegate;

    public StateUpdater(ls2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseSnapshot snapshot = (BaseSnapshot) this.delegate.invoke((Request2) obj);
        synchronized (SnapshotKt.c) {
            SnapshotKt.d = SnapshotKt.d.g(snapshot.getId());
            Unit unit = Unit.a;
        }
        return snapshot;
    }
}
