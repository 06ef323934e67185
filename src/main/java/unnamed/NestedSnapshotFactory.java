package unnamed;

public final class NestedSnapshotFactory implements UnaryFunction {
    public final UnaryFunction<Object, UnitValue> readObserver;
    public final UnaryFunction<Object, UnitValue> writeObserver;

    @Override
    public final Object invoke(Object obj) {
        Request2 parent = (Request2) obj;
        long id;
        // Ids are taken under Snapshots.lock, so concurrent creations never share an id. The
        // post-increment returns the current value, e.g. 7, and leaves 8.
        synchronized (Snapshots.lock) {
            id = Snapshots.nextSnapshotId++;
        }
        UnaryFunction<Object, UnitValue> read = readObserver;
        UnaryFunction<Object, UnitValue> write = writeObserver;
        return new SnapshotBase(id, parent, read, write);
    }

    public NestedSnapshotFactory(UnaryFunction<Object, UnitValue> readObserver, UnaryFunction<Object, UnitValue> writeObserver) {
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }
}
