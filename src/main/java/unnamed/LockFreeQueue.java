/*
 * Queue reached through one volatile current Segment that is replaced by compare-and-set. addLast,
 * close and removeFirst each try their operation on the current segment. When the segment signals
 * that it is done, they move cur to cur.next() and retry. size reads the packed state of the
 * current segment only.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import okio.Segment;

public class LockFreeQueue<E> {
    /**
     * Finds the field by the name _cur$volatile through reflection, so renaming that field makes
     * class initialization fail.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");

    private volatile Object _cur$volatile;

    public LockFreeQueue() {
        this._cur$volatile = new Segment(8, false);
    }

    public final boolean addLast(final Runnable element) {
        while (true) { // lock-free loop on cur
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            Segment cur = (Segment) updater.get(this);
            // 0: added, 2: rejected, 1: move on to the next segment and retry
            int result = cur.addLast(element);
            if (result == 0) {
                return true;
            } else if (result == 2) {
                return false;
            } else if (result == 1) {
                Segment next = cur.next();
                while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur);
                continue;
            } else {
                // Any other result retries on whatever segment is current now.
                continue;
            }
        }
    }

    public final void close() {
        while (true) { // lock-free loop on cur
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            Segment cur = (Segment) updater.get(this);
            // A true result ends the call; otherwise cur advances as in addLast and closing is
            // retried on the next segment.
            if (cur.close()) {
                return;
            }
            Segment next = cur.next();
            while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur);
        }
    }

    public final int size() {
        // Example: with 10 as the upper index and 4 as the lower index in the state, the masked
        // difference gives 6.
        Segment cur = (Segment) CUR_UPDATER.get(this);
        long state = Segment.STATE_UPDATER.get(cur);
        // two 30-bit indices are packed into the state word
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final E removeFirst() {
        while (true) { // lock-free loop on cur
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            Segment cur = (Segment) updater.get(this);
            Object res = cur.removeFirstOrNull();
            // A frozen segment sends the loop to the next segment; any other result is returned to
            // the caller.
            if (res != Segment.REMOVE_FROZEN) {
                return (E) res;
            }
            Segment next = cur.next();
            while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur);
        }
    }
}
