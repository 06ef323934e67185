/*
 * Snapshot that can only read: it reports itself read-only, has no write observer and rejects
 * writes, apply() and commit(), while reads go to its read observer. Each instance is bound to a
 * parent snapshot, calling the parent's apply() when constructed and its commit() when disposed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ReadOnlySnapshot extends BaseSnapshot {
    public final BaseSnapshot parentSnapshot;
    public final Function1<Object, Unit> readObserver;

    public ReadOnlySnapshot(long id, InvalidIdSet invalid, Function1<Object, Unit> readObserver, BaseSnapshot parentSnapshot) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.parentSnapshot = parentSnapshot;
        // Every construction, including each copy made by withReadObserver, calls apply() on the
        // parent.
        parentSnapshot.apply();
    }

    @Override // unnamed.BaseSnapshot
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override // unnamed.BaseSnapshot
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.BaseSnapshot
    public final Function1<Object, Unit> getWriteObserver() {
        return null;
    }

    @Override // unnamed.BaseSnapshot
    public final void apply() {
        SnapshotErrors.unsupported();
        // throw null is reached only if unsupported() returns, and then raises a
        // NullPointerException.
        throw null;
    }

    @Override // unnamed.BaseSnapshot
    public final void commit() {
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override // unnamed.BaseSnapshot
    public final void dispose() {
        // The disposed flag makes a second dispose do nothing, so the parent's commit() runs at
        // most once per instance.
        if (!disposed) {
            // Pinning is released only when this snapshot's id differs from its parent's.
            if (this.id != this.parentSnapshot.getId()) {
                releasePinning();
            }
            this.parentSnapshot.commit();
            super.dispose();
        }
    }

    @Override // unnamed.BaseSnapshot
    public final void discard() {
    }

    @Override // unnamed.BaseSnapshot
    public final void recordWrite(Flagged state) {
        UnitResultMapper unitResult = SnapshotKt.unitResultMapper;
        // Any write to a state object in this snapshot throws.
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override // unnamed.BaseSnapshot
    public final BaseSnapshot withReadObserver(Function1 readObserver) {
        // The copy keeps this id, invalid set and parent, and merges the new read observer with
        // the current one.
        return new ReadOnlySnapshot(this.id, this.invalid, SnapshotKt.mergeObservers(readObserver, this.readObserver, true), this.parentSnapshot);
    }
}
