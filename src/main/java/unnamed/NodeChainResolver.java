/*
 * Finds the first ProgressListener3 among a job's nodes and wraps that listener's node in a
 * ResolvedNode. The result carries the flag, the job and its config, and a fresh InstallResult is
 * used when the config is null.
 */
package unnamed;

public final class NodeChainResolver {
    // Walks the node chain for the first ProgressListener3 node, looking into chained nodes on the way.
    public static final ResolvedNode resolve(CoroutineJob coroutineJob, boolean flag) {
        CoroutineContextElement.Node node = coroutineJob.nodes.head;
        // Bit 8 marks the kind being searched for. If the head's aggregateKindSet lacks it, the
        // walk is skipped and found stays null.
        int aggregate = node.aggregateKindSet & 8;
        CoroutineContextElement.Node found = null;
        if (aggregate != 0) {
            outer: for (; node != null; node = node.child) {
                if ((node.kindSet & 8) != 0) {
                    CoroutineContextElement.Node current = node;
                    NodeVector stack = null;
                    while (current != null) {
                        // The first match ends both loops through the outer label, so later
                        // matches are ignored.
                        if (current instanceof ProgressListener3) {
                            found = current;
                            break outer;
                        }
                        if ((current.kindSet & 8) != 0 && current instanceof ChainedNode) {
                            int count = 0;
                            for (CoroutineContextElement.Node delegate = null; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeVector<>(new CoroutineContextElement.Node[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = NodeKindUtils.pop(stack);
                    }
                }
                // Once a node's aggregateKindSet lacks bit 8, the walk stops instead of visiting
                // the rest of the chain.
                if ((node.aggregateKindSet & 8) == 0) {
                    break;
                }
            }
        }
        // A match is required: if found is still null, calling getNode throws
        // NullPointerException.
        CoroutineContextElement.Node resolved = ((ProgressListener3)found).getNode();
        InstallResult config = coroutineJob.getConfig();
        InstallResult installResult = config == null ? new InstallResult() : config;
        return new ResolvedNode(resolved, flag, coroutineJob, installResult);
    }
}
