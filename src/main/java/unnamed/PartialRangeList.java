/*
 * An ImmutableList view of length ranges from owner.a_4, starting at fromIndex. The first and last
 * entries are clipped to range; the inner entries are returned unchanged. For example, with
 * fromIndex 2 and length 3, index 0 gives a_4[2]∩range, index 1 gives a_4[3], and index 2 gives
 * a_4[4]∩range.
 */
package unnamed;

public class PartialRangeList extends com.google.common.collect.ImmutableList<com.google.common.collect.Range<Comparable>> {
    final com.google.common.collect.u owner;
    final int fromIndex;
    final com.google.common.collect.Range range;
    final int length;

    public PartialRangeList(com.google.common.collect.u owner, final int length, final int fromIndex, final com.google.common.collect.Range range) {
        this.length = length;
        this.fromIndex = fromIndex;
        this.range = range;
        this.owner = owner;
    }

    @Override
    public com.google.common.collect.Range<Comparable> get(int n) {
        Assertions.checkElementIndex(n, this.length);
        // Only the ends can extend past range, so only they need intersection.
        if (n != 0 && n != this.length - 1) {
            return (com.google.common.collect.Range)this.owner.a_4.get(n + this.fromIndex);
        }
        return ((com.google.common.collect.Range)this.owner.a_4.get(n + this.fromIndex)).intersection(this.range);
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

}
