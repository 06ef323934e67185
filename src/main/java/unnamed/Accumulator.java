/*
 * Abstract base for subclasses that collect from an iterator through a CollectCallback and emit
 * single values through a SuspendCallback.
 */
package unnamed;

import java.util.Iterator;

public abstract class Accumulator<T> {
    public abstract Object collect(Iterator iterator, CollectCallback callback);

    public abstract CoroutineIntrinsics emit(Object value, SuspendCallback continuation);
}
