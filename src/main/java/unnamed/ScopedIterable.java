/*
 * An iterable view over one slot of a PositionIndex, narrowed by a Matcher; each iterator() call
 * builds a new GroupIterator from the stored owner, slot, source and filter.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ScopedIterable implements Keyed, Iterable<Object>, KMappedMarker {

    public final int slot;

    public final ViewTreeNode source;

    public final Matcher filter;

    public final PositionIndex owner;

    public ScopedIterable(PositionIndex owner, int slot, ViewTreeNode source, Matcher filter) {

        this.owner = owner;
        this.slot = slot;
        this.source = source;
        this.filter = filter;
    }

    @Override
    public boolean equals(Object that) {

        if (that instanceof ScopedIterable) {

            ScopedIterable other = (ScopedIterable) that;

            // Compares slot, owner by identity and filter, but not source, so two views that
            // differ only in source are equal; hashCode uses the same three fields.
            return other.slot == this.slot && other.owner == this.owner && other.filter.equals(this.filter);
        } else return false;
    }

    @Override
    public int hashCode() {

        // Slot, owner and filter are folded in that order, each step multiplying by 31 before the
        // next value is added.
        int result = 31 * this.slot;
        result = 31 * (result + this.owner.hashCode());
        return result + this.filter.hashCode();
    }

    @Override
    public Iterator<Object> iterator() {

        return new GroupIterator(this.owner, this.slot, this.source, this.filter);
    }
}
