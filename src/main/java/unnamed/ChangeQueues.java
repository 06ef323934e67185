/*
 * Routes a CoroutineJob into three depth-sorted node sets according to a PassKind, and reports
 * whether any set still holds nodes.
 */
package unnamed;

public final class ChangeQueues {
    public final DepthSortedNodeSet mainQueue = new DepthSortedNodeSet();
    public final DepthSortedNodeSet lookaheadQueue = new DepthSortedNodeSet();
    public final DepthSortedNodeSet placementQueue = new DepthSortedNodeSet();

    public final void enqueue(CoroutineJob node, PassKind kind) {
        // Dispatch is on the ordinal, so reordering the PassKind constants changes the routing.
        // Ordinals 0 and 1 add the node to the main or lookahead set and always to placement as
        // well. Ordinals 2 and 3 add it only to placement when the node has a lookaheadRoot, and
        // otherwise to main or lookahead.
        switch (kind.ordinal()) {
            case 0:
                mainQueue.addNode(node);
                placementQueue.addNode(node);
                break;
            case 1:
                lookaheadQueue.addNode(node);
                placementQueue.addNode(node);
                break;
            case 2:
                if (node.lookaheadRoot != null) {
                    placementQueue.addNode(node);
                } else {
                    mainQueue.addNode(node);
                }
                break;
            case 3:
                if (node.lookaheadRoot != null) {
                    placementQueue.addNode(node);
                } else {
                    lookaheadQueue.addNode(node);
                }
                break;
            default:
                ErrorReporter3.unreachable();
        }
    }

    public final boolean hasPending() {
        return !(mainQueue.nodes.isEmpty() && placementQueue.nodes.isEmpty() && lookaheadQueue.nodes.isEmpty());
    }
}
