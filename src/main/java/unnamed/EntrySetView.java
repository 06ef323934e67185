/*
 * Entry-set view backed by a BackingMap. Iteration, clear and size all go straight to the map, so
 * changes show on both sides.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView<K, V> extends MapEntrySetBase<K, V> {
    public final BackingMap<K, V> map;

   public EntrySetView(BackingMap<K, V> map) {
       this.map = map;
   }

   @Override
   public final Iterator<Map.Entry<K, V>> iterator() {
       return new BackingMapEntryIterator<K, V>(this.map);
   }

   @Override
   public final void clear() {
       this.map.clear();
   }

   @Override
   public final int getSize() {
       BackingMap<K, V> backingMap = this.map;
       // getClass() only forces a null check on the map before its size field is read.
       backingMap.getClass();
       return backingMap.size;
   }

   @Override
   public final boolean add(Object object) {
       Map.Entry entry = (Map.Entry) object;
       // Adding is unsupported. The cast runs first, so a non-entry argument throws
       // ClassCastException instead, while null passes the cast.
       throw new UnsupportedOperationException();
   }
}
