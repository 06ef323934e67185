/*
 * MapBackedSet variant whose backing map and visible map are both the immutable map from
 * Collections.emptyMap. checkMutable looks at existing entries first when the set is not frozen,
 * then defers to the superclass check.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class EmptyMapStore extends MapBackedSet {
    public EmptyMapStore() {
        this.backingMap = Collections.emptyMap();
        this.map = this.backingMap;
    }

    @Override // unnamed.MapBackedSet
    public final void checkMutable() {
        if (!this.frozen) {
            if (this.size > 0) {
                ((Keyed) getEntry(0).key).ensureAccessible();
                throw null;
            }
            Iterator it = entrySet().iterator();
            if (it.hasNext()) {
                ((Keyed) ((Map.Entry) it.next()).getKey()).ensureAccessible();
                throw null;
            }
        }
        super.checkMutable();
    }
}
