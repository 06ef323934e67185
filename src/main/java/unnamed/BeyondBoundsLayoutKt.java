/*
 * Searches up the node tree from the receiver for the nearest ancestor node that carries kind bit
 * 1024 and is a ParentDataAwareNode, then decides whether the receiver itself answers the
 * beyond-bounds request. The walk scans the rest of the receiver's own chain first, then each
 * higher owner's chain from its tail. Owners whose aggregate child kind set lacks the bit are
 * skipped. When no such ancestor exists, or its value provider differs from the receiver's, the
 * receiver's provider result is returned for directions 1 to 6. Otherwise the method returns null.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
public final class BeyondBoundsLayoutKt {
    public static final <T> T findBeyondBoundsLayout(ParentDataAwareNode receiver, int direction, Function1<? super ValueProvider3.UserCallback, ? extends T> block) {
        // Precondition: the receiver must be attached; an unattached node is rejected before any
        // walking starts.
        if (!receiver.node.isAttached) {
            NodeChecks.throwIllegalState("visitAncestors called on an unattached node");
        }
        // The scan starts at the parent node, so the receiver's own node is never a candidate.
        CoroutineContextElement.Node node = receiver.node.parent;
        CoroutineJob parent = NodeKindUtils.requireOwner(receiver);
        CoroutineContextElement.Node found;
        // Walk up the ancestors looking for the nearest node of the same kind.
        loop0:
        while (true) {
            // Running out of owners ends the search with no match.
            if (parent == null) {
                found = null;
                break;
            }
            // The head's aggregate kind set covers the whole chain, so an owner with no bit-1024
            // node anywhere is skipped without visiting its nodes.
            if ((parent.nodes.head.aggregateChildKindSet & 1024) != 0) {
                for (; node != null; node = node.parent) {
                    if ((node.kindSet & 1024) != 0) {
                        found = node;
                        NodeVector<CoroutineContextElement.Node> stack = null;
                        while (found != null) {
                            if (found instanceof ParentDataAwareNode) {
                                // The first candidate that is a ParentDataAwareNode leaves the
                                // outer loop with found still pointing at it.
                                break loop0;
                            }
                            if ((found.kindSet & 1024) != 0 && found instanceof ChainedNode) {
                                int count = 0;
                                for (CoroutineContextElement.Node delegate = null; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 1024) != 0) {
                                        if (++count == 1) {
                                            found = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeVector<>(new CoroutineContextElement.Node[16]);
                                            }
                                            if (found != null) {
                                                stack.add(found);
                                                found = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            found = NodeKindUtils.pop(stack);
                        }
                    }
                }
            }
            // Moving to the next owner resumes the node scan from the tail of that owner's chain.
            parent = parent.getParentNode();
            if (parent != null) {
                NodeChain chain = parent.nodes;
                if (chain != null) {
                    node = chain.tail;
                    continue;
                }
            }
            // With no further chain, node is null, so the next pass either ends on a null owner or
            // scans nothing.
            node = null;
        }
        ParentDataAwareNode parentDataAwareNode = (ParentDataAwareNode) found;
        // Equal providers mean an ancestor already serves the same request, so the receiver yields
        // null.
        if (parentDataAwareNode == null || !Objects2.areEqual(parentDataAwareNode.getValueProvider(), receiver.getValueProvider())) {
            ValueProvider3 focusProperties = receiver.getValueProvider();
            if (focusProperties != null) {
                // Only directions 1 to 6 are accepted; for example, direction 7 with a non-null
                // provider reaches the unsupported-direction error.
                if (direction == 5 || direction == 6 || direction == 3 || direction == 4 || direction == 1 || direction == 2) {
                    return (T) focusProperties.get();
                }
                ThrowingConsumer.throwIllegalState("Unsupported direction for beyond bounds layout");
            }
        }
        // Reached when a matching ancestor shares the receiver's provider, or when the receiver
        // has no provider.
        return null;
    }
}
