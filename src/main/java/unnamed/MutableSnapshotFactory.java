/*
 * Function that is called with a parent Request2, reserves the next snapshot id under
 * Snapshots.lock, and returns a ReadOnlySnapshotImpl built from that id, the parent and the stored
 * observer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MutableSnapshotFactory implements Function1 {
    public final Function1<Object, Unit> writeObserver;

    @Override
    public final Object invoke(Object obj) {
        Request2 parent = (Request2) obj;
        long id;
        synchronized (Snapshots.lock) {
            id = Snapshots.nextSnapshotId++;
        }
        Function1<Object, Unit> observer = writeObserver;
        return new ReadOnlySnapshotImpl(id, parent, observer);
    }

    public MutableSnapshotFactory(Function1<Object, Unit> writeObserver) {
        this.writeObserver = writeObserver;
    }
}
