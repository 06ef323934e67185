/*
 * Turns an iterator of map entries into an iterator of their keys by overriding MappingIterator's
 * transform step.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class KeyIterator extends MappingIterator {
    public KeyIterator(Iterator<Map.Entry<Object, Object>> underlying) {
        super(underlying);
    }

    @Override
    public final Object transform(Object entry) {
        return ((Map.Entry<?, ?>) entry).getKey();
    }
}
