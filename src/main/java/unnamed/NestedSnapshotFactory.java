/*
 * Function that is called with a parent Request2 and builds a SnapshotBase from a newly reserved
 * id and the stored read and write observers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NestedSnapshotFactory implements Function1 {
    public final Function1<Object, Unit> readObserver;
    public final Function1<Object, Unit> writeObserver;

    @Override
    public final Object invoke(Object obj) {
        Request2 parent = (Request2) obj;
        long id;
        // Reading and advancing the shared counter under Snapshots.lock keeps this factory and
        // MutableSnapshotFactory from giving out the same id at the same time.
        synchronized (Snapshots.lock) {
            id = Snapshots.nextSnapshotId++;
        }
        Function1<Object, Unit> read = readObserver;
        Function1<Object, Unit> write = writeObserver;
        return new SnapshotBase(id, parent, read, write);
    }

    public NestedSnapshotFactory(Function1<Object, Unit> readObserver, Function1<Object, Unit> writeObserver) {
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }
}
