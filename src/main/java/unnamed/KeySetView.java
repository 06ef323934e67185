/*
 * View of a map's keys that supports reading and removal. Queries, iteration and removals go to
 * the backing map. Adding keys is always refused, since a key cannot be added without a value.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class KeySetView<E> extends SizedSet<E> {
    public final MapBacking<E, ?> map;

    public KeySetView(MapBacking<E, ?> map) {
        this.map = map;
    }

    @Override
    public final boolean add(E o) {
       throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> colection) {
       // getClass throws NullPointerException on a null collection before the refusal.
       colection.getClass();
       throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
       this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
       return this.map.containsKey(element);
    }

    @Override
    public final int getSize() {
       return this.map.size();
    }

    @Override
    public final boolean isEmpty() {
       return this.map.isEmpty();
    }

    @Override
    public final Iterator<E> iterator() {
       return this.map.keysIterator$kotlin_stdlib();
    }

    @Override
    public final boolean remove(Object element) {
       // The cast is unchecked, so a wrong-typed element reaches removeKey unchanged.
       return this.map.removeKey$kotlin_stdlib((E) element);
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
       collection.getClass();
       // The mutability check runs before the inherited removal loop, so a read-only map fails
       // before any key is removed.
       this.map.checkIsMutable$kotlin_stdlib();
       return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
       collection.getClass();
       this.map.checkIsMutable$kotlin_stdlib();
       return super.retainAll(collection);
    }
 }
