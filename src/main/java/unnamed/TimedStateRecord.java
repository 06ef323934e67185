/*
 * Stores one snapshot-tagged copy of an immutable set with a version counter; assign copies both
 * fields from another record under the shared lock, while each create makes a new record that
 * shares the same set but restarts version at 0.
 */
package unnamed;

public final class TimedStateRecord<T> extends StateRecord {
    public int version;
    public ImmutableSet<? extends T> state;

    public TimedStateRecord(long j, ImmutableSet<? extends T> immutableSet) {
        super(j);
        this.state = immutableSet;
    }

    @Override // unnamed.StateRecord
    public final void assign(StateRecord stateRecord) {
        Object obj = SnapshotLocks.lock;
        synchronized (obj) {
            // Any record of another type fails this cast with ClassCastException.
            TimedStateRecord<T> timedStateRecord = (TimedStateRecord) stateRecord;
            this.state = timedStateRecord.state;
            this.version = timedStateRecord.version;
        }
    }

    @Override // unnamed.StateRecord
    public final StateRecord create() {
        return new TimedStateRecord(SnapshotKt.currentSnapshot().getId(), this.state);
    }

    @Override // unnamed.StateRecord
    public final StateRecord create(long j) {
        return new TimedStateRecord(j, this.state);
    }
}
