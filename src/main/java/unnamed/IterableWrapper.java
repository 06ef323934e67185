/*
 * Exposes an Iterable as a Sequence; each iterator call asks the wrapped iterable for a new
 * iterator.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Sequence<Object> {
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
