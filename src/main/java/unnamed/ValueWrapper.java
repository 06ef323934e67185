/*
 * Wrapper around a MergedEntryMap that takes its equality and text from the map, with a shared
 * EMPTY instance over a freshly built map.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ValueWrapper {
    public static final ValueComparator EMPTY_KEY = new ValueComparator();
    public static final ValueWrapper EMPTY;

    public final MergedEntryMap delegate;

    static {
        List dup = Collections.EMPTY_LIST;
        MergedEntryMap map = new MergedEntryMap();
        EMPTY = new ValueWrapper(map);
    }

    public ValueWrapper(MergedEntryMap value) {
        this.delegate = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ValueWrapper && ((ValueWrapper) obj).delegate.equals(delegate);
    }

    @Override
    public final int hashCode() {
        // The bitwise complement keeps equal wrappers hashing alike while never matching the map's
        // own hash; for example, 5 becomes -6.
        return ~delegate.hashCode();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
