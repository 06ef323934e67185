/*
 * Entry-set base whose contains and remove work against the map of the EntrySetView this object
 * must be, matching both key and value.
 */
package unnamed;

import java.util.Map;

public abstract class MapEntrySetBase<E extends Map.Entry<? extends K, ? extends V>, K, V> extends SizedSet<E> {
    public MapEntrySetBase() {
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        EntrySetView entrySetView = (EntrySetView) this;
        Object key = entry.getKey();
        Object current = entrySetView.map.get(key);
        // A null value counts as present only if the key is really in the map: entry (k, null)
        // matches when k maps to null, but not when k is absent.
        return current != null ? current.equals(entry.getValue()) : entry.getValue() == null && entrySetView.map.containsKey(entry.getKey());
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        EntrySetView entrySetView = (EntrySetView) this;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // The entry is removed only when the key currently maps to an equal value; otherwise the
        // map is unchanged and false is returned.
        return entrySetView.map.remove(key, value);
    }
}
