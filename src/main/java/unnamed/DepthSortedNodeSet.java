/*
 * Wraps an ordered set sorted by the depth comparator that is meant to hold only attached nodes.
 */
package unnamed;

public final class DepthSortedNodeSet
{
    public final OrderedSet<CoroutineJob> set = new OrderedSet<>(ComparatorHolder.DEPTH_COMPARATOR);
    
    /**
     * Both add and remove check attachment first and call InternalAssertions.fail for an
     * unattached node before touching the set.
     */
    public final void addNode(final CoroutineJob coroutineJob) {
        if (!coroutineJob.isAttached()) {
            InternalAssertions.fail("DepthSortedSet.add called on an unattached node");
        }
        this.set.add(coroutineJob);
    }
    
    public final boolean removeNode(final CoroutineJob coroutineJob) {
        if (!coroutineJob.isAttached()) {
            InternalAssertions.fail("DepthSortedSet.remove called on an unattached node");
        }
        return this.set.remove(coroutineJob);
    }
    
    @Override
    public final String toString() {
        return this.set.toString();
    }
}
