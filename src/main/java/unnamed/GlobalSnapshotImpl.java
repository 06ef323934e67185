/*
 * Global snapshot variant of SnapshotBase that cannot itself be applied or validated, but acts as
 * the root from which nested and mutable snapshots are made. Both creation methods wrap a factory
 * in StateUpdater and pass it to Snapshots.createSnapshot; the factory reserves the next id under
 * Snapshots.lock and builds the child. Releasing happens under that same lock.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class GlobalSnapshotImpl extends SnapshotBase {
    @Override
    public final SnapshotBase makeNestedSnapshot(Function1<Object, Unit> readObserver, Function1<Object, Unit> writeObserver) {
        NestedSnapshotFactory nestedSnapshotFactory = new NestedSnapshotFactory(readObserver, writeObserver);
        // NestedSnapshotFactory builds a SnapshotBase that carries both observers; createSnapshot
        // returns it as the new nested snapshot.
        return (SnapshotBase) (BaseSnapshot) Snapshots.createSnapshot(new StateUpdater(nestedSnapshotFactory));
    }

    @Override
    public final ApplyResult getParentSnapshot() {
        // Always throws: the global snapshot is moved forward with advanceGlobalSnapshot rather
        // than applied.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    @Override
    public final void applyGlobal() {
        // releaseLocked has to run while Snapshots.lock is held, the same lock the factories use
        // to hand out ids.
        synchronized (Snapshots.lock) {
            releaseLocked();
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void validateWrite() {
        // Validation is unsupported on the global snapshot; the throw null after the call makes
        // sure the method never returns normally.
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final void validateRead() {
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final void advanceGlobalSnapshot() {
        Snapshots.advanceGlobal();
    }

    @Override
    public final BaseSnapshot takeMutableSnapshot(Function1<Object, Unit> observer) {
        MutableSnapshotFactory mutableSnapshotFactory = new MutableSnapshotFactory(observer);
        // MutableSnapshotFactory passes a single observer, and the result is a
        // ReadOnlySnapshotImpl.
        return (ReadOnlySnapshotImpl) (BaseSnapshot) Snapshots.createSnapshot(new StateUpdater(mutableSnapshotFactory));
    }

    public GlobalSnapshotImpl(long id, Request2 request2, Function1 readObserver, Function1 writeObserver) {
        super(id, request2, readObserver, writeObserver);
    }
}
