package unnamed;

public final class MutableSnapshotFactory implements UnaryFunction {
    public final UnaryFunction<Object, UnitValue> writeObserver;

    @Override
    public final Object invoke(Object obj) {
        Request2 parent = (Request2) obj;
        long id;
        // Uses the same locked counter as NestedSnapshotFactory, so ids stay unique across both
        // factories.
        synchronized (Snapshots.lock) {
            id = Snapshots.nextSnapshotId++;
        }
        UnaryFunction<Object, UnitValue> observer = writeObserver;
        return new ReadOnlySnapshotImpl(id, parent, observer);
    }

    public MutableSnapshotFactory(UnaryFunction<Object, UnitValue> writeObserver) {
        this.writeObserver = writeObserver;
    }
}
