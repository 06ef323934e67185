/*
 * Pairs a reference vector, which starts on a 16-slot array, with a ReferenceQueue for references
 * registered with it.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

public final class WeakReferencePool<T> {
    public final NodeVector<Reference<T>> references = new NodeVector<>(new Reference[16]);
    public final ReferenceQueue<T> queue = new ReferenceQueue<>();
}
