/*
 * Tracks one pointer-input node in a tree of hit-path nodes, whose children sit in the inherited
 * vector a and are cast to HitPathNode. In each pass, a collects changes for tracked pointer ids
 * and copies them with positions passed through nodeCoordinator.o. It then drops ids that are no
 * longer hit, derives an enter/exit state from the hover bounds, and reports whether anything
 * differs from the last pass. b must follow a: it reads the previousState that a stored, moves
 * hovered into previousHover, releases unpressed ids and resets hovered. cancelPointers and
 * dispatchToChildren walk the modifier chain and recurse into children, and cancelPointers ends by
 * running b and clearing the per-pass data.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HitPathNode extends s15 {
    /**
     * Head of the node chain walked by a, resetChildren, cancelPointers and dispatchToChildren;
     * its isAttached flag gates most of the work.
     */
    public final CoroutineContextElement.PointerInputNode modifierNode;
    /**
     * Ids of the pointers this node follows; a copies only changes whose id is in this set. The
     * constructor gives it a two-slot ids array.
     */
    public final PointerIdSet pointerIds;
    /**
     * Per-pass changes, stored by d under their pointer id during a. When its count is zero,
     * cancelPointers and dispatchToChildren return false; cancelPointers also clears it.
     */
    public final ya4<uo5> pointerChanges;
    /**
     * Set in a from a SuspendingPointerNode through NodeKindUtils.requireLayoutNode with kind 16.
     * While it is null, a skips all per-pointer work and returns true; cancelPointers sets it back
     * to null.
     */
    public k15 nodeCoordinator;
    /**
     * True when the latest enter/exit change lies inside the measured bounds. It starts true and
     * is cleared at the end of each b.
     */
    public boolean hovered;
    /**
     * The value of hovered saved by b; a compares against it to detect a hover transition.
     */
    public boolean previousHover;
    /**
     * Set by b when the stored result's state was 5. While it is true, a keeps a state of 4
     * instead of lowering it to 3.
     */
    public boolean canceled;
    /**
     * Result of the last call to a that reached its end; b reads it, and so does the change
     * comparison in the next a.
     */
    public HitTestResult2 previousState;

    public HitPathNode(CoroutineContextElement.PointerInputNode modifierNode) {
        this.modifierNode = modifierNode;
        PointerIdSet idSet = new PointerIdSet();
        idSet.ids = new long[2];
        this.pointerIds = idSet;
        this.pointerChanges = new ya4<>(2);
        this.hovered = true;
        this.canceled = true;
    }

    @Override
    public final boolean a(ya4<uo5> currentHits, f24 density, PointerPositionFilter filter, boolean isHover) {
        // The superclass handles the children first; its result decides whether an unchanged state
        // of 3 may be reported as no change further down.
        boolean childrenChanged = super.a(currentHits, density, filter, isHover);
        CoroutineContextElement.PointerInputNode modifierNode = this.modifierNode;
        // A detached node does no work and reports a change by returning true.
        if (modifierNode.isAttached) {
            NodeVector stack = null;
            CoroutineContextElement.PointerInputNode node = modifierNode;
            // Depth-first walk from modifierNode over nodes with kind bit 16. A single matching
            // child is followed inline through continue, while several are pushed onto stack
            // together with the current node. The walk resumes through NodeKindUtils.popNext and
            // ends when that yields null.
            while (node != null) {
                if (node instanceof SuspendingPointerNode) {
                    // Each SuspendingPointerNode reached overwrites nodeCoordinator, so the last
                    // one visited wins.
                    this.nodeCoordinator = NodeKindUtils.requireLayoutNode((SuspendingPointerNode) node, 16);
                } else if (((node.kindSet & 16) != 0) && (node instanceof ChainedNode)) {
                    int count = 0;
                    for (CoroutineContextElement.PointerInputNode child = null; child != null; child = child.child) {
                        if ((child.kindSet & 16) != 0) {
                            count++;
                            if (count == 1) {
                                node = child;
                            } else {
                                if (stack == null) {
                                    stack = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                                }
                                if (node != null) {
                                    stack.push(node);
                                    node = null;
                                }
                                stack.push(child);
                            }
                        }
                    }
                    if (count == 1) {
                        continue;
                    }
                }
                node = NodeKindUtils.popNext(stack);
            }
            // Without a coordinator no position can be converted, so control falls through to
            // return true.
            if (this.nodeCoordinator != null) {
                int currentHitsSize = currentHits.f();
                for (int index = 0; index < currentHitsSize; index++) {
                    long pointerId = currentHits.c(index);
                    uo5 pointerInputChange = currentHits.g(index);
                    // Hit pointers outside pointerIds are ignored, so only ids already in the set
                    // reach pointerChanges.
                    if (this.pointerIds.contains(pointerId)) {
                        long previousPosition = pointerInputChange.g;
                        List historical = pointerInputChange.m;
                        long position = pointerInputChange.c;
                        // only positions without a NaN coordinate are translated
                        if (((previousPosition & 0x7fffffff7fffffffL) + 0x007fffff007fffffL & 0x8000000080000000L) == 0L
                                && ((position & 0x7fffffff7fffffffL) + 0x007fffff007fffffL & 0x8000000080000000L) == 0L) {
                            // A null historical list is replaced by z72.INSTANCE before its size
                            // is read and before the loop indexes it.
                            int size = (historical == null ? z72.INSTANCE : historical).size();
                            ArrayList newHistorical = new ArrayList(size);
                            if (historical == null) {
                                historical = z72.INSTANCE;
                            }
                            int historicalSize = ((Collection) historical).size();
                            for (int sampleIndex = 0; sampleIndex < historicalSize; sampleIndex++) {
                                PointerSample pointerSample = (PointerSample) historical.get(sampleIndex);
                                long samplePosition = pointerSample.position;
                                // Samples with a NaN coordinate are dropped rather than copied.
                                // For a half of 0x7fc00000, adding 0x007fffff gives 0x803fffff and
                                // sets bit 31; an infinite half of 0x7f800000 gives 0x7fffffff and
                                // is kept.
                                if (((samplePosition & 0x7fffffff7fffffffL) + 0x007fffff007fffffL & 0x8000000080000000L) == 0L) {
                                    newHistorical.add(new PointerSample(pointerSample.id, this.nodeCoordinator.o(density, samplePosition), pointerSample.pressure, pointerSample.uptime, pointerSample.scrollDelta));
                                }
                            }
                            // The previous and current positions go through nodeCoordinator.o with
                            // the same density as the samples; every other field is copied
                            // unchanged into the new uo5.
                            long localPreviousPosition = this.nodeCoordinator.o(density, previousPosition);
                            long localPosition = this.nodeCoordinator.o(density, position);
                            uo5 simplified = new uo5(pointerInputChange.a, pointerInputChange.b, localPosition, pointerInputChange.d, pointerInputChange.e, pointerInputChange.f, localPreviousPosition, pointerInputChange.h, pointerInputChange.i, newHistorical, pointerInputChange.j, pointerInputChange.k, pointerInputChange.l, pointerInputChange.n);
                            // After both assignments, simplified.o holds the input's own o when it
                            // has one and otherwise the input itself. A copy of a copy therefore
                            // points where its input pointed, not at the intermediate copy.
                            uo5 previousChange = pointerInputChange.o;
                            if (previousChange == null) {
                                previousChange = pointerInputChange;
                            }
                            simplified.o = previousChange;
                            uo5 originalChange = pointerInputChange.o;
                            if (originalChange != null) {
                                pointerInputChange = originalChange;
                            }
                            simplified.o = pointerInputChange;
                            // A change with a NaN previous or current position is never stored, so
                            // its id gets no entry in pointerChanges for this pass.
                            this.pointerChanges.d(pointerId, simplified);
                        }
                    }
                }
                // With nothing stored, the node sets the id count to zero, calls clear on the
                // inherited a and returns true, leaving previousState as it was.
                if (this.pointerChanges.f() == 0) {
                    this.pointerIds.count = 0;
                    this.a.clear();
                    return true;
                }
                // drop ids that are no longer among the current hits
                for (int idIndex = this.pointerIds.count - 1; -1 < idIndex; idIndex--) {
                    if (currentHits.b(this.pointerIds.ids[idIndex]) < 0) {
                        PointerIdSet pointerIdSet = this.pointerIds;
                        // Removal shifts later ids one slot to the left, and walking from the end
                        // keeps the unvisited indices valid. Example: ids [3, 7, 9] with count 3;
                        // dropping index 1 leaves [3, 9, 9] with count 2, and the last slot is
                        // ignored.
                        if (idIndex < pointerIdSet.count) {
                            int last = pointerIdSet.count - 1;
                            int from = idIndex;
                            while (from < last) {
                                long[] ids = pointerIdSet.ids;
                                from++;
                                ids[from - 1] = ids[from];
                            }
                            pointerIdSet.count--;
                        }
                    }
                }
                // Changes are copied into a fresh list in their stored order. HitTestResult2
                // receives that list with the filter, and its state field is adjusted below.
                ArrayList changes = new ArrayList(this.pointerChanges.f());
                int changeCount = this.pointerChanges.f();
                for (int changeIndex = 0; changeIndex < changeCount; changeIndex++) {
                    changes.add(this.pointerChanges.g(changeIndex));
                }
                HitTestResult2 result = new HitTestResult2(changes, filter);
                int listSize = changes.size();
                uo5 enterExitChange = null;
                int listIndex = 0;
                // Only the first change whose id the filter reports for enter/exit drives hover.
                // When there is none, hovered and the state are left alone.
                while (true) {
                    if (listIndex >= listSize) {
                        break;
                    }
                    uo5 candidate = (uo5) changes.get(listIndex);
                    if (filter.reportsEnterExit(candidate.a)) {
                        enterExitChange = candidate;
                        break;
                    }
                    listIndex++;
                }
                if (enterExitChange != null) {
                    boolean pressed = enterExitChange.d;
                    // Outside a hover pass, hovered is forced to false. Inside one, an already
                    // hovered node stays hovered, and the bounds are tested only when the node is
                    // not hovered and the change has d or h set.
                    if (!isHover) {
                        this.hovered = false;
                    } else if (!this.hovered && (pressed || enterExitChange.h)) {
                        MeasuredElement measured = this.nodeCoordinator;
                        long packedSize = measured.measuredSize;
                        // Positions pack x into the high 32 bits and y into the low 32 as float
                        // bits, while measuredSize packs width high and height low as ints. Edges
                        // count as inside: with a size of 100×50, (100, 50) is hovered and (120,
                        // 10) is not.
                        float xPosition = Float.intBitsToFloat((int) (enterExitChange.c >> 32));
                        float yPosition = Float.intBitsToFloat((int) (enterExitChange.c & 0xFFFFFFFFL));
                        this.hovered = !((yPosition > ((int) (packedSize & 0xFFFFFFFFL))) | (xPosition > ((int) (packedSize >> 32))) | (xPosition < 0.0f) | (yPosition < 0.0f));
                    }
                    boolean isHovered = this.hovered;
                    int state = 4;
                    // A hover transition rewrites a state of 3, 4 or 5 to 4 when the node is now
                    // hovered and to 5 when it is not; any other state is left alone. Example:
                    // previousHover false, hovered true, and state 3 becomes 4.
                    if (isHovered != this.previousHover && ((state = result.state) == 3 || state == 4 || state == 5)) {
                        if (isHovered) {
                            state = 4;
                        } else {
                            state = 5;
                        }
                        result.state = state;
                    } else {
                        // Without a transition, a 4 becomes 3 when the node was hovered before and
                        // the previous pass was not canceled. A 5 becomes 3 when the node is
                        // hovered and the change is pressed.
                        if (result.state == 4 && this.previousHover && !this.canceled) {
                            result.state = 3;
                        } else if (result.state == 5 && isHovered && pressed) {
                            result.state = 3;
                        }
                    }
                }
                boolean changed = true;
                // A change is reported unless the children reported none, the state is 3, the
                // counts are equal and every position matches the previous result's, pair by pair,
                // through r45.a. A missing previous result or a different count counts as changed.
                if (!childrenChanged && result.state == 3) {
                    HitTestResult2 previous = this.previousState;
                    if (previous != null) {
                        ArrayList previousHits = previous.hits;
                        ArrayList hits = result.hits;
                        if (previousHits.size() == hits.size()) {
                            changed = false;
                            int hitCount = hits.size();
                            for (int hitIndex = 0; hitIndex < hitCount; hitIndex++) {
                                uo5 before = (uo5) previousHits.get(hitIndex);
                                uo5 after = (uo5) hits.get(hitIndex);
                                if (!r45.a(before.c, after.c)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Stored whether or not a change is reported, so that b and the next comparison
                // see this pass.
                this.previousState = result;
                return changed;
            }
        }
        return true;
    }

    /**
     * Ends a pass, and does nothing beyond the superclass call until a has stored a previousState.
     * It then drops from pointerIds each id whose change is not pressed and is either not reported
     * for enter/exit or not hovered, so pressed pointers stay tracked.
     */
    @Override
    public final void b(PointerPositionFilter filter) {
        super.b(filter);
        HitTestResult2 state = this.previousState;
        if (state == null) {
            return;
        }
        this.previousHover = this.hovered;
        ArrayList hits = state.hits;
        int size = hits.size();
        for (int i = 0; i < size; i++) {
            uo5 pointerInputChange = (uo5) hits.get(i);
            boolean pressed = pointerInputChange.d;
            long id = pointerInputChange.a;
            boolean reportsEnterExit = filter.reportsEnterExit(id);
            boolean isHovered = this.hovered;
            if ((!pressed && !reportsEnterExit) || (!pressed && !isHovered)) {
                this.pointerIds.remove(id);
            }
        }
        // Clearing hovered makes the next a test the bounds again before the node counts as
        // hovered; canceled records whether this pass ended in state 5.
        this.hovered = false;
        this.canceled = state.state == 5;
    }

    /**
     * Resets depth-first: every child's resetChildren runs first, then each SuspendingPointerNode
     * reached in this node's chain is reset. Pointer ids and stored changes are left untouched.
     */
    public final void resetChildren() {
        NodeVector children = this.a;
        Object[] elements = children.elements;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            ((HitPathNode) elements[i]).resetChildren();
        }
        CoroutineContextElement.PointerInputNode node = this.modifierNode;
        NodeVector vector = null;
        while (node != null) {
            if (node instanceof SuspendingPointerNode) {
                ((SuspendingPointerNode) node).reset();
                node = NodeKindUtils.popNext(vector);
                continue;
            }
            if (((node.kindSet & 16) != 0) && (node instanceof ChainedNode)) {
                int count = 0;
                for (CoroutineContextElement.PointerInputNode child = null; child != null; child = child.child) {
                    if ((child.kindSet & 16) != 0) {
                        count++;
                        if (count == 1) {
                            node = child;
                        } else {
                            if (vector == null) {
                                vector = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                            }
                            if (node != null) {
                                vector.push(node);
                                node = null;
                            }
                            vector.push(child);
                        }
                    }
                }
                if (count == 1) {
                    continue;
                }
            }
            node = NodeKindUtils.popNext(vector);
        }
    }

    /**
     * Returns true only when this node had stored changes and both modifierNode and its
     * coordinator's owner are attached. In that case each SuspendingPointerNode in the chain is
     * cancelled and each child's cancelPointers runs, with its result ignored. Children are not
     * visited when this node has no changes or is detached.
     */
    public final boolean cancelPointers(PointerPositionFilter filter) {
        boolean enqueuingAnyEvent;
        boolean val;
        if (this.pointerChanges.f() == 0) {
            val = false;
        } else {
            CoroutineContextElement.PointerInputNode pointerInputNode = this.modifierNode;
            if (pointerInputNode.isAttached) {
                k15 coordinator = pointerInputNode.coordinator;
                AttachableNode owner;
                // A null coordinator or a null owner counts as detached.
                boolean attached = (coordinator == null || (owner = coordinator.o) == null) ? false : owner.isAttached();
                if (attached) {
                    // getClass on previousState and nodeCoordinator throws NullPointerException if
                    // either is null, so this path needs an earlier a that reached its end.
                    this.previousState.getClass();
                    this.nodeCoordinator.getClass();
                    NodeVector vector = null;

                    CoroutineContextElement.PointerInputNode node = pointerInputNode;
                    while (node != null) {
                        if (node instanceof SuspendingPointerNode) {
                            SuspendingPointerNode pointerNode = (SuspendingPointerNode) node;
                            HitPhase phase = HitPhase.Initial;
                            pointerNode.cancel();
                            node = NodeKindUtils.popNext(vector);
                            continue;
                        }
                        if (((node.kindSet & 16) != 0) && (node instanceof ChainedNode)) {
                            int count = 0;
                            for (CoroutineContextElement.PointerInputNode child = null; child != null; child = child.child) {
                                if ((child.kindSet & 16) != 0) {
                                    count++;
                                    if (count == 1) {
                                        node = child;
                                    } else {
                                        if (vector == null) {
                                            vector = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                                        }
                                        if (node != null) {
                                            vector.push(node);
                                            node = null;
                                        }
                                        vector.push(child);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        node = NodeKindUtils.popNext(vector);
                    }
                    if (pointerInputNode.isAttached) {
                        NodeVector children = this.a;
                        Object[] elements = children.elements;
                        int size = children.size;

                        for (int i = 0; i < size; i++) {
                            HitPathNode childNode = (HitPathNode) elements[i];
                            childNode.cancelPointers(filter);
                        }
                    }
                    enqueuingAnyEvent = true;
                } else {
                    enqueuingAnyEvent = false;
                }
                val = enqueuingAnyEvent;
            } else {
                val = false;
            }
        }
        // b runs on every path, even when nothing was attached. The clear and the null coordinator
        // then mean the next a must find a coordinator again.
        b(filter);
        this.pointerChanges.clear();
        this.nodeCoordinator = null;
        return val;
    }

    /**
     * Returns false when this node holds no changes or either attachment check fails. Otherwise it
     * walks the chain, runs dispatchToChildren on every child with the same filter and isHover
     * (ignoring their results), walks the chain again and returns true. Unlike cancelPointers, it
     * keeps pointerChanges and nodeCoordinator.
     */
    public final boolean dispatchToChildren(PointerPositionFilter filter, boolean isHover) {
        if (this.pointerChanges.f() == 0) {
            return false;
        }
        CoroutineContextElement.PointerInputNode pointerInputNode = this.modifierNode;
        if (pointerInputNode.isAttached) {
            k15 coordinator = pointerInputNode.coordinator;
            AttachableNode owner;
            boolean attached = (coordinator == null || (owner = coordinator.o) == null) ? false : owner.isAttached();
            if (attached) {
                this.previousState.getClass();
                this.nodeCoordinator.getClass();
                NodeVector vector = null;

                CoroutineContextElement.PointerInputNode node = pointerInputNode;
                while (node != null) {
                    if (node instanceof SuspendingPointerNode) {
                        SuspendingPointerNode pointerNode = (SuspendingPointerNode) node;
                        HitPhase phase = HitPhase.Initial;
                        pointerNode.cancel();
                        throw null;
                    }
                    if (((node.kindSet & 16) != 0) && (node instanceof ChainedNode)) {
                        int count = 0;
                        for (CoroutineContextElement.PointerInputNode child = null; child != null; child = child.child) {
                            if ((child.kindSet & 16) != 0) {
                                count++;
                                if (count == 1) {
                                    node = child;
                                } else {
                                    if (vector == null) {
                                        vector = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                                    }
                                    if (node != null) {
                                        vector.push(node);
                                        node = null;
                                    }
                                    vector.push(child);
                                }
                            }
                        }
                        if (count == 1) {
                            continue;
                        }
                    }
                    node = NodeKindUtils.popNext(vector);
                }
                if (pointerInputNode.isAttached) {
                    NodeVector children = this.a;
                    Object[] elements = children.elements;
                    int size = children.size;
                    for (int i = 0; i < size; i++) {
                        HitPathNode childNode = (HitPathNode) elements[i];
                        this.nodeCoordinator.getClass();
                        childNode.dispatchToChildren(filter, isHover);
                    }
                }
                if (pointerInputNode.isAttached) {
                    NodeVector vector2 = null;
                    // The second walk reuses pointerInputNode as its cursor, so it starts at
                    // modifierNode and the variable no longer refers to it afterward.
                    while (pointerInputNode != null) {
                        if (pointerInputNode instanceof SuspendingPointerNode) {
                            SuspendingPointerNode pointerNode = (SuspendingPointerNode) pointerInputNode;
                            HitPhase phase = HitPhase.Initial;
                            pointerNode.cancel();
                            throw null;
                        }
                        if (((pointerInputNode.kindSet & 16) != 0) && (pointerInputNode instanceof ChainedNode)) {
                            int count = 0;
                            for (CoroutineContextElement.PointerInputNode child = null; child != null; child = child.child) {
                                if ((child.kindSet & 16) != 0) {
                                    count++;
                                    if (count == 1) {
                                        pointerInputNode = child;
                                    } else {
                                        if (vector2 == null) {
                                            vector2 = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                                        }
                                        if (pointerInputNode != null) {
                                            vector2.push(pointerInputNode);
                                            pointerInputNode = null;
                                        }
                                        vector2.push(child);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        pointerInputNode = NodeKindUtils.popNext(vector2);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes pointerId from this node's ids and stored changes only when hitTestCallback.indexOf
     * does not find this node. The same check then runs in every child, whatever happened here.
     */
    public final void removeChildPointer(long pointerId, HitTestCallback hitTestCallback) {
        PointerIdSet pointerIdSet = this.pointerIds;
        if (pointerIdSet.contains(pointerId) && hitTestCallback.indexOf(this) < 0) {
            pointerIdSet.remove(pointerId);
            this.pointerChanges.e(pointerId);
        }
        NodeVector children = this.a;

        Object[] elements = children.elements;
        int size = children.size;

        for (int i = 0; i < size; i++) {
            HitPathNode node = (HitPathNode) elements[i];
            node.removeChildPointer(pointerId, hitTestCallback);
        }
    }

    @Override
    public final String toString() {
        return "Node(modifierNode=" + this.modifierNode + ", children=" + this.a + ", pointerIds=" + this.pointerIds + ")";
    }
}
