/*
 * Key-set view over a MapBase. Membership and size come from the map, while iteration, the list
 * view and copying use the supplied key list. A key counts as present only when map.get returns a
 * non-null value for it.
 */
package unnamed;

import java.util.Iterator;
import com.google.common.collect.ImmutableList;

public final class MapKeySet extends ObjectIterable {
    /**
     * Both fields are transient, so default Java serialization skips them.
     */
    public final transient ImmutableList keyList;
    public final transient MapBase map;

    public MapKeySet(MapBase map, ImmutableList keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override // java.util.Collection
    public final boolean contains(Object object) {
        return this.map.get(object) != null;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Iteration starts at position 0 of the key list and follows that list's order, not the
        // map's.
        return this.keyList.listIterator(0);
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size();
    }

    @Override // unnamed.ObjectIterable
    public final IteratorBase listIterator() {
        return this.keyList.listIterator(0);
    }

    @Override // unnamed.ObjectIterable
    public final ImmutableList asList() {
        return this.keyList;
    }

    /**
     * Always true, since the keys belong to the backing map rather than to this set.
     */
    @Override // unnamed.ObjectIterable
    public final boolean isPartialView() {
        return true;
    }

    @Override // unnamed.ObjectIterable
    public final int copyInto(Object[] dst, int offset) {
        return this.keyList.copyInto(dst, 0);
    }
}
