/*
 * Iterates the entries of one group of a bv6 table, chosen by index, after checking that the
 * table's i still equals the count recorded at creation.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterable implements vw0, Iterable<Object>, yz3 {
    public final bv6 owner;
    public final int index;
    public final int expectedModCount;

    public IndexedIterable(bv6 owner, int index, int expectedModCount) {
        this.owner = owner;
        this.index = index;
        this.expectedModCount = expectedModCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IndexedIterable) {
            IndexedIterable indexedIterable = (IndexedIterable) other;
            if (indexedIterable.index == this.index && indexedIterable.expectedModCount == this.expectedModCount && indexedIterable.owner == this.owner) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Leaves out expectedModCount; this stays consistent with equals, since equal objects
        // share owner and index.
        return this.owner.hashCode() * 31 + this.index;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        bv6 table = this.owner;
        if (table.i != this.expectedModCount) {
            dv6.g();
        }
        int i = this.index;
        ou2 sourceInfo = table.m(i);
        // An ou2 from m(i) selects lz6; otherwise p43 starts at i + 1 with bound dv6.a(i, table.b)
        // + i, e.g. i = 4 and a result of 3 give start 5 and bound 7.
        return sourceInfo != null ? new lz6(table, i, sourceInfo, new hb(i)) : new p43(table, i + 1, dv6.a(i, table.b) + i);
    }
}
