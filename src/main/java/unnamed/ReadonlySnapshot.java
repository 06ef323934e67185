/*
 * Read-only snapshot that reports reads to the observer given at construction and rejects every
 * write with an IllegalStateException. It is reference counted: openCount starts at 1,
 * incrementOpenCount adds a holder and each commit removes one. When the count reaches 0 the
 * snapshot is deactivated, and dispose performs one such commit unless the snapshot is already
 * disposed.
 */
package unnamed;

public final class ReadonlySnapshot extends BaseSnapshot {
    public final Function1<Object, Unit> onChanged;
    public int openCount;

    public ReadonlySnapshot(long id, Request2 request, Function1<Object, Unit> observer) {
        super(id, request);
        this.onChanged = observer;
        this.openCount = 1;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        commit();
        super.dispose();
    }

    @Override
    public final Function1 getReadObserver() {
        return this.onChanged;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final Function1<Object, Unit> getWriteObserver() {
        return null;
    }

    @Override
    public final void incrementOpenCount() {
        this.openCount++;
    }

    @Override
    public final void commit() {
        // After one incrementOpenCount the count is 2, so only the second commit deactivates the
        // snapshot.
        int remaining = this.openCount - 1;
        this.openCount = remaining;
        if (remaining == 0) {
            deactivate();
        }
    }

    @Override
    public final void discard() {
    }

    @Override
    public final void recordWrite(Flagged stateObject) {
        SnapshotGlobals globals = SnapshotKt.globals;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final BaseSnapshot withReadObserver(Function1<Object, Unit> observer) {
        SnapshotKt.releaseSnapshot(this);
        // The nested snapshot shares this snapshot's id and request and wraps the new observer
        // together with this one's.
        return new NestedReadOnlySnapshot(this.snapshotId, this.request, SnapshotKt.wrapReadObserver(observer, this.onChanged, true), this);
    }
}
