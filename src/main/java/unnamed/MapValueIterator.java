/*
 * Wraps an iterator of Map.Entry objects and yields each entry's value through transform; a
 * non-entry element fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends MappingIterator {
    @Override
    public final Object transform(Object entry) {
        return ((Map.Entry) entry).getValue();
    }

   public MapValueIterator(Iterator iterator) {
      super(iterator);
   }
}
