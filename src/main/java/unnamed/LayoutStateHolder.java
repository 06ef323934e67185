/*
 * Keeps per-node layout bookkeeping for a CoroutineJob layout node: its LayoutNodeState, two pairs
 * of pending flags (main pass and lookahead pass), and a count for each pass that spreads up the
 * parent chain. The set...Pending methods flip one flag of a pair and change the count by one only
 * when the pair goes from none set to one set, or back. updateLayoutCount and updateLookaheadCount
 * tell the parent only when a count crosses zero, so a parent's count goes up by one when a
 * child's becomes nonzero and down by one when it returns to zero. remeasureLookahead and
 * placeIfNeeded run the lookahead block and ask the parent to remeasure or relayout when cached
 * outer values change.
 */
package unnamed;

public final class LayoutStateHolder {
    public final CoroutineJob layoutNode;
    public final NodeAlignmentState nodeState;
    public boolean lookaheadDirty;
    public boolean measurePending;
    public boolean lookaheadMeasured;
    public boolean lookaheadPlaced;
    /**
     * Raised by setLayoutPending or setMeasurePending while either flag of that pair is set, and
     * by children whose own count becomes nonzero; every change goes through updateLayoutCount.
     */
    public int layoutCount;
    public int layoutDepth;
    /**
     * Lookahead counterpart of layoutCount, driven by the lookahead pending pair and
     * updateLookaheadCount.
     */
    public int lookaheadCount;
    public boolean layoutChildrenPending;
    public boolean measureChildrenPending;
    public boolean lookaheadChildrenPending;
    public boolean lookaheadMeasureChildrenPending;
    public int measureDepthUnused;
    /**
     * When null, the lookahead branches of updateLayoutRequest, remeasureLookahead and
     * placeIfNeeded are skipped or take their no-delegate path.
     */
    public LookaheadNode lookaheadDelegate;
    /**
     * Starts as Idle; remeasureLookahead sets LookaheadMeasuring on the delegate's holder and puts
     * it back to Idle afterwards.
     */
    public CoroutineJob.LayoutNodeState layoutState;

    public LayoutStateHolder(CoroutineJob layoutNode) {
        this.layoutNode = layoutNode;
        this.layoutState = CoroutineJob.LayoutNodeState.Idle;
        // NodeAlignmentState gets a back-reference to this holder, which placeIfNeeded reads as
        // nodeState.holder.
        this.nodeState = new NodeAlignmentState(this);
    }

    public final OuterCoordinator getOuterNodeSize() {
        return layoutNode.nodeHolder.rootNode;
    }

    public final void updateLayoutRequest() {
        // The state is read through the node's own stateHolder, not through this.layoutState.
        CoroutineJob.LayoutNodeState layoutNodeState = this.layoutNode.stateHolder.layoutState;
        // A pending flag is raised only while the node is laying out: the measure flag if
        // nodeState is measure-dirty, otherwise the layout flag. In LookaheadLayingOut both this
        // block and the next one run.
        if (layoutNodeState == CoroutineJob.LayoutNodeState.LayingOut || layoutNodeState == CoroutineJob.LayoutNodeState.LookaheadLayingOut) {
            if (this.nodeState.measureDirty) {
                setMeasurePending(true);
            } else {
                setLayoutPending(true);
            }
        }
        if (layoutNodeState == CoroutineJob.LayoutNodeState.LookaheadLayingOut) {
            LookaheadNode lookaheadNode = this.lookaheadDelegate;
            // Without a ready lookahead delegate a lookahead measure is requested; with one, only
            // a lookahead layout is requested.
            if (lookaheadNode == null || !lookaheadNode.ready) {
                setLookaheadMeasurePending(true);
            } else {
                setLookaheadLayoutPending(true);
            }
        }
    }

    public final void remeasureLookahead(long lookaheadTime) {
        LookaheadNode lookaheadNode = this.lookaheadDelegate;
        if (lookaheadNode != null) {
            // The delegate's holder stays in LookaheadMeasuring while its block runs;
            // lookaheadDirty is cleared first, and the time is stored on the delegate.
            CoroutineJob.LayoutNodeState layoutNodeState = CoroutineJob.LayoutNodeState.LookaheadMeasuring;
            LayoutStateHolder layoutStateHolder = lookaheadNode.stateHolder;
            layoutStateHolder.layoutState = layoutNodeState;
            CoroutineJob coroutineJob = layoutStateHolder.layoutNode;
            layoutStateHolder.lookaheadDirty = false;
            lookaheadNode.lookaheadTime = lookaheadTime;
            SnapshotObserver snapshotObserver = OwnerAccess.ownerOf(coroutineJob).getSnapshotObserver();
            LookaheadBlock block = lookaheadNode.block;
            ObserverScope observerScope = snapshotObserver.observerScope;
            // The block runs through the owner's snapshot observer, keyed by the node and the
            // observer's scope.
            snapshotObserver.applier.observe(coroutineJob, observerScope, block);
            layoutStateHolder.lookaheadMeasured = true;
            layoutStateHolder.lookaheadPlaced = true;
            boolean isAtEnd = ProxyUtils.isAtEnd(coroutineJob);
            NodeAlignmentState nodeAlignmentState = layoutStateHolder.nodeState;
            // When ProxyUtils.isAtEnd holds for the node, both lookahead measure and lookahead
            // layout are marked dirty; otherwise only the main layout flag is marked.
            if (isAtEnd) {
                nodeAlignmentState.lookaheadMeasureDirty = true;
                nodeAlignmentState.lookaheadLayoutDirty = true;
            } else {
                nodeAlignmentState.layoutDirty = true;
            }
            // Idle is restored only on normal completion; if the block throws, the holder is left
            // in LookaheadMeasuring.
            layoutStateHolder.layoutState = CoroutineJob.LayoutNodeState.Idle;
        }
    }

    /**
     * A change goes up to the parent only when it crosses zero. Example: a child going from 0 to 1
     * raises its parent from 2 to 3; a further change from 1 to 2 leaves the parent alone;
     * dropping back to 0 lowers the parent by one, and the parent repeats the same test. The walk
     * stops at a node without a parent or whose parent has no stateHolder.
     */
    public final void updateLayoutCount(int count) {
        int previousCount = this.layoutCount;
        this.layoutCount = count;
        boolean isZero = false;
        boolean wasZero = previousCount == 0;
        if ((count == 0) != wasZero) {
            CoroutineJob parent = this.layoutNode.getParent();
            if ((parent != null ? parent.stateHolder : null) != null) {
                LayoutStateHolder layoutStateHolder = parent.stateHolder;
                int parentCount = layoutStateHolder.layoutCount;
                if (count == 0) {
                    isZero = true;
                }
                if (isZero) {
                    parentCount--;
                } else {
                    parentCount++;
                }
                layoutStateHolder.updateLayoutCount(parentCount);
            }
        }
    }

    /**
     * Same zero-crossing propagation as updateLayoutCount, applied to lookaheadCount up the parent
     * chain.
     */
    public final void updateLookaheadCount(int count) {
        int previousCount = this.lookaheadCount;
        this.lookaheadCount = count;
        boolean isZero = false;
        boolean wasZero = previousCount == 0;
        if ((count == 0) != wasZero) {
            CoroutineJob parent = this.layoutNode.getParent();
            if ((parent != null ? parent.stateHolder : null) != null) {
                LayoutStateHolder layoutStateHolder = parent.stateHolder;
                int parentCount = layoutStateHolder.lookaheadCount;
                if (count == 0) {
                    isZero = true;
                }
                if (isZero) {
                    parentCount--;
                } else {
                    parentCount++;
                }
                layoutStateHolder.updateLookaheadCount(parentCount);
            }
        }
    }

    /**
     * Stores into measureChildrenPending, which is paired with layoutChildrenPending, so the pair
     * adds at most one to layoutCount. Example: with both clear, setLayoutPending(true) adds 1,
     * setMeasurePending(true) then adds nothing, clearing one leaves the count unchanged, and
     * clearing the last one takes 1 away. Passing the current value does nothing.
     */
    public final void setLayoutPending(boolean pending) {
        if (this.measureChildrenPending != pending) {
            this.measureChildrenPending = pending;
            if (pending && !this.layoutChildrenPending) {
                updateLayoutCount(this.layoutCount + 1);
            } else if (!pending && !this.layoutChildrenPending) {
                updateLayoutCount(this.layoutCount - 1);
            }
        }
    }

    /**
     * Mirror of setLayoutPending: it flips layoutChildrenPending and changes layoutCount only when
     * measureChildrenPending is clear.
     */
    public final void setMeasurePending(boolean pending) {
        if (this.layoutChildrenPending != pending) {
            this.layoutChildrenPending = pending;
            if (pending && !this.measureChildrenPending) {
                updateLayoutCount(this.layoutCount + 1);
            } else if (!pending && !this.measureChildrenPending) {
                updateLayoutCount(this.layoutCount - 1);
            }
        }
    }

    /**
     * Lookahead pair: flips lookaheadMeasureChildrenPending and changes lookaheadCount only when
     * lookaheadChildrenPending is clear.
     */
    public final void setLookaheadMeasurePending(boolean pending) {
        if (this.lookaheadMeasureChildrenPending != pending) {
            this.lookaheadMeasureChildrenPending = pending;
            if (pending && !this.lookaheadChildrenPending) {
                updateLookaheadCount(this.lookaheadCount + 1);
            } else if (!pending && !this.lookaheadChildrenPending) {
                updateLookaheadCount(this.lookaheadCount - 1);
            }
        }
    }

    /**
     * Flips lookaheadChildrenPending and changes lookaheadCount only when
     * lookaheadMeasureChildrenPending is clear.
     */
    public final void setLookaheadLayoutPending(boolean pending) {
        if (this.lookaheadChildrenPending != pending) {
            this.lookaheadChildrenPending = pending;
            if (pending && !this.lookaheadMeasureChildrenPending) {
                updateLookaheadCount(this.lookaheadCount + 1);
            } else if (!pending && !this.lookaheadMeasureChildrenPending) {
                updateLookaheadCount(this.lookaheadCount - 1);
            }
        }
    }

    public final void placeIfNeeded() {
        NodeAlignmentState nodeAlignmentState = this.nodeState;
        LayoutStateHolder layoutStateHolder = nodeAlignmentState.holder;
        Object obj = nodeAlignmentState.cachedValue;
        CoroutineJob coroutineJob = this.layoutNode;
        // The main outer value is refreshed only when the cache is marked dirty and there is a
        // cached or current outer value; storing the new value clears the mark and asks the parent
        // to remeasure.
        if ((obj != null || layoutStateHolder.getOuterNodeSize().getOuterValue() != null) && nodeAlignmentState.cacheDirty) {
            nodeAlignmentState.cacheDirty = false;
            nodeAlignmentState.cachedValue = layoutStateHolder.getOuterNodeSize().getOuterValue();
            CoroutineJob parent = coroutineJob.getParent();
            if (parent != null) {
                CoroutineJob.requestRemeasure$default(parent, false, 7);
            }
        }
        LookaheadNode lookaheadNode = this.lookaheadDelegate;
        if (lookaheadNode != null) {
            LayoutStateHolder layoutStateHolder2 = lookaheadNode.stateHolder;
            // With no cached lookahead outer value and no current one there is nothing to place,
            // so the method returns before the dirty check.
            if (lookaheadNode.cachedOuter == null) {
                OuterNodeHolder outerHolder2 = layoutStateHolder2.getOuterNodeSize().getOuterHolder();
                if (outerHolder2.outer.getOuterValue() == null) {
                    return;
                }
            }
            if (lookaheadNode.outerDirty) {
                lookaheadNode.outerDirty = false;
                OuterNodeHolder outerHolder3 = layoutStateHolder2.getOuterNodeSize().getOuterHolder();
                lookaheadNode.cachedOuter = outerHolder3.outer.getOuterValue();
                // When ProxyUtils.isAtEnd holds, a changed lookahead outer value asks the parent
                // to remeasure; otherwise the parent is only asked to relayout.
                if (ProxyUtils.isAtEnd(coroutineJob)) {
                    CoroutineJob parent2 = coroutineJob.getParent();
                    if (parent2 != null) {
                        CoroutineJob.requestRemeasure$default(parent2, false, 7);
                        return;
                    }
                    return;
                }
                CoroutineJob parent3 = coroutineJob.getParent();
                if (parent3 != null) {
                    CoroutineJob.requestRelayout$default(parent3, false, 7);
                }
            }
        }
    }
}
