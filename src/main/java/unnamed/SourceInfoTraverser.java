/*
 * Collects TraceFrame records while walking a tree of ViewTreeNode groups whose children are
 * either nodes or SourceLocation entries; subclasses resolve these through getChildInfo and
 * depthOf. visit records the group itself, or, when a child is given, searches for it with
 * containsSource. That search recurses and records each enclosing group on the way back out,
 * innermost first. Each record parses the group's source-info text and, when a child is known,
 * counts the call entries before that child. Records accumulate in results across calls.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SourceInfoTraverser {
    public final ArrayList results = new ArrayList();

    /**
     * A null node returns at once unless obj equals StateHolder.Companion.EMPTY. A null node or
     * null child records a frame without a call index. If the child is not found anywhere beneath,
     * the node is still recorded with that child.
     */
    public final void visit(int key, Object obj, ViewTreeNode viewTreeNode, Object child) {
        if (viewTreeNode == null && !kotlin.jvm.internal.Intrinsics.areEqual(obj, StateHolder.Companion.EMPTY)) {
            return;
        }
        if (child == null || viewTreeNode == null) {
            addResult(key, viewTreeNode, null);
            return;
        }
        if (containsSource(key, viewTreeNode, child)) {
            return;
        }
        addResult(key, viewTreeNode, child);
    }

    /**
     * A SourceLocation is resolved through the subclass, a node is returned as itself, and
     * anything else is reported and gives null.
     */
    public final ViewTreeNode toSourceInfo(Object obj) {
        if (obj instanceof SourceLocation) {
            return getChildInfo((SourceLocation) obj);
        }
        if (obj instanceof ViewTreeNode) {
            return (ViewTreeNode) obj;
        }
        ErrorReporter.report(obj, "Unexpected child source info ");
        return null;
    }

    /**
     * Missing or empty text and a parse failure all leave parsed null, which yields
     * TraceFrame(key, null, null) with no source data and no index.
     */
    public final void addResult(int key, ViewTreeNode viewTreeNode, Object child) {
        ParsedSourceInfo parsed;
        if (viewTreeNode != null) {
            String text = viewTreeNode.getSourceInfo();
            if (text != null && text.length() != 0) {
                try {
                    if (false) {
                        throw (SourceInfoParseException) null;
                    }
                    parsed = SourceInfoParser.parse(text);
                } catch (SourceInfoParseException e) {
                    e.getMessage();
                    parsed = null;
                }
            } else {
                parsed = null;
            }
        } else {
            parsed = null;
        }
        TraceFrame frame;
        if (parsed != null) {
            if (child == null) {
                frame = new TraceFrame(key, parsed, null);
            } else {
                // A group of depth -127 that has no text of its own is counted through its
                // C-prefixed children; this also applies to a depth-0 SourceLocation whose depthOf
                // is -127. For example, children [C-node, plain node, such a group holding two
                // C-nodes, child] give 3. If child is absent, every child is counted.
                ArrayList<Object> children = viewTreeNode.getChildren();
                int callIndex = 0;
                if (children != null) {
                    int size = children.size();
                    callIndex = 0;
                    // count the call entries ("C…") that come before the child
                    for (int i = 0; i < size; i++) {
                        Object sibling = children.get(i);
                        if (kotlin.jvm.internal.Intrinsics.areEqual(sibling, child)) {
                            break;
                        }
                        ViewTreeNode siblingInfo = toSourceInfo(sibling);
                        if (siblingInfo != null && (siblingInfo.getDepth() == -127 || siblingInfo.getDepth() == 0
                                && sibling instanceof SourceLocation && depthOf((SourceLocation) sibling) == -127)
                                && siblingInfo.getSourceInfo() == null) {
                            ArrayList<Object> nested = siblingInfo.getChildren();
                            if (nested != null) {
                                int nestedSize = nested.size();
                                for (int j = 0; j < nestedSize; j++) {
                                    ViewTreeNode nestedInfo = toSourceInfo(nested.get(j));
                                    if (nestedInfo != null) {
                                        String text = nestedInfo.getSourceInfo();
                                        if (text != null && StringHelper.startsWith(text, "C", false)) {
                                            callIndex++;
                                        }
                                    }
                                }
                            }
                        } else if (siblingInfo != null) {
                            String text = siblingInfo.getSourceInfo();
                            if (text != null && StringHelper.startsWith(text, "C", false)) {
                                callIndex++;
                            }
                        }
                    }
                }
                frame = new TraceFrame(key, parsed, callIndex);
            }
        } else {
            frame = new TraceFrame(key, null, null);
        }
        results.add(frame);
    }

    public abstract ViewTreeNode getChildInfo(SourceLocation sourceLocation);

    /**
     * Returns true once obj is found, either as an equal SourceLocation or inside a nested node;
     * each node on that path adds a frame keyed by its own depth, innermost first. A node with no
     * children list counts as a match and is recorded under key.
     */
    public final boolean containsSource(int key, ViewTreeNode viewTreeNode, Object obj) {
        ArrayList children = viewTreeNode.getChildren();
        if (children == null) {
            addResult(key, viewTreeNode, null);
            return true;
        }
        int size = children.size();
        int i = 0;
        while (i < size) {
            Object child = children.get(i);
            i++;
            if (child instanceof SourceLocation) {
                if (child.equals(obj)) {
                    addResult(viewTreeNode.getDepth(), viewTreeNode, child);
                    return true;
                }
            } else if (child instanceof ViewTreeNode) {
                if (containsSource(key, (ViewTreeNode) child, obj)) {
                    addResult(viewTreeNode.getDepth(), viewTreeNode, child);
                    return true;
                }
            } else {
                // An unexpected child kind is reported, and the search at this level ends with
                // false, skipping later siblings.
                ErrorReporter.report(child, "Unexpected child source info ");
                return false;
            }
        }
        return false;
    }

    public abstract int depthOf(SourceLocation sourceLocation);
}
