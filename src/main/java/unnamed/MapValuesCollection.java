/*
 * A live view of the values of a MapBackend. Reads, size, clear and removals all go straight to
 * the map, while adding through the view is refused. Bulk removals first check that the map is
 * mutable.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection<V> extends AbstractCollectionBase<V> {
    public final MapBackend<?, V> map;

    public MapValuesCollection(final MapBackend<?, V> map) {
        this.map = map;
    }

    @Override
    public boolean add(final V element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(final Collection<? extends V> collection) {
        // getClass() serves as a null check, so a null collection throws NullPointerException
        // before the UnsupportedOperationException.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        // Clearing the view empties the whole map, keys included.
        this.map.clear();
    }

    @Override
    public boolean contains(final Object o) {
        return this.map.containsValue(o);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator<V> iterator() {
        return this.map.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(final Object o) {
        // A value removal goes to the map, which decides which entry holds that value.
        return this.map.removeValue$kotlin_stdlib((V) o);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        collection.getClass();
        // Mutability is checked before the bulk removal, so a read-only map fails even when no
        // element would match.
        this.map.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        collection.getClass();
        this.map.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }
}
