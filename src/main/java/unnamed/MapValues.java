/*
 * Presents the values of an ImmutableMap as an immutable collection view. Iteration, size,
 * contains and asList all read through the map's entry set in its order. For serialization the
 * view is swapped for a SerializedValues holder, which rebuilds the values from the map on
 * reading.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

public final class MapValues<K, V> extends ImmutableCollection<V> {
    private final ImmutableMap<K, V> map;

    /**
     * Serialized form of the view: only the map is written, and readResolve answers with
     * map.values() on reading.
     */
    public static class SerializedValues<V> implements Serializable {
        private static final long serialVersionUID = 0;
        final ImmutableMap<?, V> map;

        public SerializedValues(ImmutableMap<?, V> map) {
            this.map = map;
        }

        public Object readResolve() {
            return this.map.values();
        }
    }

    public MapValues(ImmutableMap<K, V> map) {
        this.map = map;
    }

    @Override
    public ImmutableList<V> asList() {
        // Index i maps to the value of the i-th entry in the entry list, so the list follows the
        // entry order and size of the map.
        final ImmutableList asList = this.map.entrySet().asList();
        return new ImmutableList<V>() {
            @Override
            public V get(int i) {
                return (V) ((Map.Entry) asList.get(i)).getValue();
            }

            @Override
            public boolean isPartialView() {
                return true;
            }

            @Override
            public int size() {
                return asList.size();
            }

            @Override
            public Object writeReplace() {
                return super.writeReplace();
            }
        };
    }

    @Override
    public boolean contains(Object obj) {
        // A null argument returns false without scanning; any other value is found by a linear
        // walk over every value.
        return obj != null && IteratorHelper.contains(iterator(), obj);
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public ReadOnlyIterator<V> iterator() {
        return new ReadOnlyIterator<V>() {
            public final ReadOnlyIterator<Map.Entry<K, V>> entries;

            {
                this.entries = MapValues.this.map.entrySet().iterator();
            }

            @Override
            public final boolean hasNext() {
                return this.entries.hasNext();
            }

            @Override
            public final V next() {
                // Each next call advances one entry and returns its value, so iteration follows
                // the entry set's order.
                return this.entries.next().getValue();
            }
        };
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Object writeReplace() {
        // The holder is written instead of this view, so deserialization goes through
        // SerializedValues.readResolve.
        return new SerializedValues(this.map);
    }
}
