/*
 * Serves as a node of a doubly linked list whose next and prev links are volatile fields, changed
 * through AtomicReferenceFieldUpdater so that threads can unlink nodes without locks. Subclasses
 * decide through isRemoved whether a node is logically deleted. getNext reports the SENTINEL value
 * as no next node, which is how a tail is recognised.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LinkedNode<N extends LinkedNode<N>>
{
    public final static AtomicReferenceFieldUpdater $FU$nextUpdater;
    public final static AtomicReferenceFieldUpdater $FU$prevUpdater;
    /**
     * Both links are typed Object because next can hold the SENTINEL marker as well as a node.
     */
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;
    
    public LinkedNode(final ListSegment prev) {
        this._prev$volatile = prev;
    }
    
    public final void clearPrev() {
        $FU$prevUpdater.set(this, null);
    }
    
    public final N getNext() {
        final Object value = $FU$nextUpdater.get(this);
        if (value == FileNameUtils.SENTINEL) {
            return null;
        }
        return (N) value;
    }
    
    public abstract boolean isRemoved();
    
    // Unlinks this node by joining its nearest live neighbours; the tail is never removed.
    public final void unlink() {
        if (this.getNext() == null) {
            return;
        }
    retry:
        while (true) {
            LinkedNode prev;
            // Walks back past removed nodes to the nearest live predecessor, or to null at the
            // head.
            for (prev = (LinkedNode) $FU$prevUpdater.get(this); prev != null && prev.isRemoved(); prev = (LinkedNode) $FU$prevUpdater.get(prev)) {}
            LinkedNode next = this.getNext();
            LinkedNode following;
            // Walks forward past removed nodes but stops at the last node, which is kept even if
            // it is removed.
            for (; next.isRemoved(); next = following) {
                following = next.getNext();
                if (following == null) {
                    break;
                }
            }
            while (true) {
                final Object value = $FU$prevUpdater.get(next);
                // A successor whose prev is already null keeps null, so a cleared back link is
                // never restored.
                final LinkedNode newPrev = value == null ? null : prev;
                // A failed CAS is retried while prev still holds the same value; if another thread
                // changed it, the outer loop reads it again.
                do {
                    if ($FU$prevUpdater.compareAndSet(next, value, newPrev)) {
                        if (prev != null) {
                            $FU$nextUpdater.set(prev, next);
                        }
                        // a neighbour got removed meanwhile: link again
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while ($FU$prevUpdater.get(next) == value);
            }
        }
    }
    
    static {
        $FU$nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_next$volatile");
        $FU$prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_prev$volatile");
    }
}
