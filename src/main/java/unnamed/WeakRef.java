/*
 * A weak reference that accepts any object and casts it to T without a check.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRef<T> extends WeakReference<T> {
    public WeakRef(Object obj) {
        super((T) obj);
    }
}
