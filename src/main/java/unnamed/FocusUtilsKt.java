/*
 * Focus helpers for focus targets. They find the owner's active focus node, compute a target's
 * focus rectangle, search the target's node subtree depth-first for a focused child target, and
 * check whether the target's layout node job is both initialized and valid. The lookups return
 * null or FocusRect.Zero instead of throwing when a node is detached or missing.
 */
package unnamed;


import kotlinx.coroutines.Active;
public final class FocusUtilsKt {
    public static final FocusTargetHolder findActiveFocus(FocusTargetHolder focusTargetNode) {
        FocusTargetHolder findActiveFocusNode = NodeKindUtils.requireOwner(focusTargetNode).getFocusOwner().findActiveFocusNode();
        // The owner's active node counts only while attached; a detached one is reported as null.
        return (findActiveFocusNode == null || !findActiveFocusNode.attached) ? null : findActiveFocusNode;
    }

    public static final FocusRect getFocusRect(FocusTargetHolder focusTargetNode) {
        // Detached targets, a missing layout node, or bounds that are not attached all fall
        // through to FocusRect.Zero.
        if (focusTargetNode.attached) {
            CoordinatorNode layoutNode = focusTargetNode.layoutNode;
            if (layoutNode != null) {
                NodeBounds bounds = LayoutDensityUtils.densityOf(layoutNode);
                if (!bounds.isAttached()) {
                    bounds = null;
                }
                if (bounds != null) {
                    FocusRect focusRect = focusTargetNode.getFocusProperties().focusRect;
                    // With the Unspecified sentinel, the default rectangle is computed from the
                    // target's coordinates. Otherwise the custom focus rect is transformed by the
                    // computed rectangle.
                    if (focusRect == FocusRectDefaults.Companion.Unspecified) {
                        return bounds.computeRectDefault(NodeKindUtils.getCoordinates(focusTargetNode), false);
                    }
                    return focusRect.transform(bounds.computeRect(NodeKindUtils.getCoordinates(focusTargetNode), 0L));
                }
            }
        }
        return FocusRect.Zero;
    }

    // Depth-first search for the first attached child focus target that is focused or holds focus.
    public static final FocusTargetHolder findFocusedChild(FocusTargetHolder focusTargetNode) {
        boolean z = focusTargetNode.headNode.attached;
        if (z) {
            if (!z) {
                CheckUtils.fail("visitChildren called on an unattached node");
            }
            // Work stack for the depth-first walk, with a starting array of 16 slots.
            NodeVector nodeVector = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
            CoroutineContextElement.PointerInputNode pointerInputNode2 = focusTargetNode.headNode;
            CoroutineContextElement.PointerInputNode pointerInputNode3 = pointerInputNode2.child;
            // When the head has no direct child, its children are pushed instead. Otherwise the
            // search starts from that child.
            if (pointerInputNode3 == null) {
                NodeKindUtils.pushChildren(nodeVector, pointerInputNode2);
            } else {
                nodeVector.add(pointerInputNode3);
            }
            while (nodeVector.size != 0) {
                // Popping from the end makes the walk last-in first-out, so subtrees are searched
                // depth-first.
                CoroutineContextElement.PointerInputNode pointerInputNode4 = (CoroutineContextElement.PointerInputNode) nodeVector.removeAt(nodeVector.size - 1);
                // Nodes without bit 1024 in kindMask are not examined themselves; only their
                // children are queued.
                if ((pointerInputNode4.kindMask & 1024) == 0) {
                    NodeKindUtils.pushChildren(nodeVector, pointerInputNode4);
                    continue;
                }
                for (; pointerInputNode4 != null; pointerInputNode4 = pointerInputNode4.child) {
                    // Follows the child chain to the first node whose aggregateMask has bit 1024,
                    // then scans from there.
                    if ((pointerInputNode4.aggregateMask & 1024) != 0) {
                        NodeVector nodeVector2 = null;
                        while (pointerInputNode4 != null) {
                            // Only attached targets are considered. Active, ActiveParent and
                            // Captured end the search with this node, while Inactive moves on to
                            // the next candidate.
                            if (pointerInputNode4 instanceof FocusTargetHolder) {
                                FocusTargetHolder focusTargetNode2 = (FocusTargetHolder) pointerInputNode4;
                                if (focusTargetNode2.headNode.attached) {
                                    FocusStatus focusState = focusTargetNode2.getFocusState();
                                    switch (focusState) {
                                        case Active:
                                        case ActiveParent:
                                        case Captured:
                                            return focusTargetNode2;
                                        case Inactive:
                                            break;
                                        default:
                                            // Any other focus state is treated as impossible.
                                            InternalErrors.unreachable();
                                            return null;
                                    }
                                }
                            } else if ((pointerInputNode4.aggregateMask & 1024) != 0 && (pointerInputNode4 instanceof ChainedNode)) {
                                int i = 0;
                                for (CoroutineContextElement.PointerInputNode pointerInputNode5 = null; pointerInputNode5 != null; pointerInputNode5 = pointerInputNode5.child) {
                                    if ((pointerInputNode5.aggregateMask & 1024) != 0) {
                                        i++;
                                        if (i == 1) {
                                            pointerInputNode4 = pointerInputNode5;
                                        } else {
                                            if (nodeVector2 == null) {
                                                nodeVector2 = new NodeVector(new CoroutineContextElement.PointerInputNode[16]);
                                            }
                                            if (pointerInputNode4 != null) {
                                                nodeVector2.add(pointerInputNode4);
                                                pointerInputNode4 = null;
                                            }
                                            nodeVector2.add(pointerInputNode5);
                                        }
                                    }
                                }
                                if (i == 1) {
                                    continue;
                                }
                            }
                            // Takes the next node from the secondary stack; a null result ends
                            // this scan.
                            pointerInputNode4 = NodeKindUtils.popFromStack(nodeVector2);
                        }
                        // Once one marked chain has been scanned, control returns to the main
                        // stack rather than going deeper down the same chain.
                        break;
                    }
                }
            }
        }
        // Reached when the head is unattached or no focused target exists anywhere in the subtree.
        return null;
    }

    /**
     * True only when the layout node exists and its job is both initialized and valid. The layout
     * node is read again before the second check.
     */
    public static final boolean isFocusAttached(FocusTargetHolder focusTargetNode) {
        CoordinatorNode layoutNode = focusTargetNode.layoutNode;
        if (layoutNode != null) {
            CoroutineJob coroutineJob = layoutNode.job;
            if (coroutineJob != null && coroutineJob.isInitialized()) {
                CoordinatorNode layoutNode2 = focusTargetNode.layoutNode;
                if (layoutNode2 != null) {
                    CoroutineJob coroutineJob2 = layoutNode2.job;
                    if (coroutineJob2 != null && coroutineJob2.isValid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
