/*
 * Gives lock-free access to two fields of ResultStateOwner objects through reflection-based field
 * updaters: the Set field "h" and the int field "i". setListeners stores a set only while that
 * field is still null, and decrementCount atomically lowers the counter and returns the new value.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends BaseDecoder {
    public static final AtomicReferenceFieldUpdater setUpdater = AtomicReferenceFieldUpdater.newUpdater(ResultStateOwner.class, Set.class, "h");
    public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(ResultStateOwner.class, "i");

    @Override
    public final void setListeners(ResultState resultState, Set set) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // The loop repeats only while the field is still null; once any thread has stored a set,
        // it ends and that earlier set is kept.
        do {
            atomicReferenceFieldUpdater = setUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(resultState, null, set)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(resultState) == null);
    }

    @Override
    public final int decrementCount(ResultState resultState) {
        return countUpdater.decrementAndGet(resultState);
    }

    public AtomicFieldUpdaters() {
        super(0);
    }
}
