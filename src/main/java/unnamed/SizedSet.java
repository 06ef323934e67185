/*
 * Base set whose size comes from the abstract getSize; subclasses supply add and getSize.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, CompositeCallback {
    @Override
    public abstract boolean add(E obj);

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
