/*
 * Immutable entry set backed by a ReadOnlyMap and the entries array it is given, with count as its
 * size. Membership is decided by looking up the key in the map rather than scanning the array.
 * Iteration and array copying both go through asList, whose list is built by createAsList as an
 * EntryListView over this set. The set reports itself as a partial view, and getEntries hands back
 * the same array it holds.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import com.google.common.collect.ImmutableList;

public final class ImmutableMapEntrySet extends ObjectIterable {
    public final transient int count;
    public final transient Object[] entries;
    public final transient ReadOnlyMap map;

    public ImmutableMapEntrySet(ReadOnlyMap map, Object[] entries, int offset, int count) {
        this.map = map;
        this.entries = entries;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value always counts as absent; otherwise its value must equal
            // the map's value for its key.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final IteratorBase readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        return asList().copyIntoArray(array, offset);
    }

    public final Object[] getEntries() {
        return this.entries;
    }

    public final int getCount() {
        return this.count;
    }
}
