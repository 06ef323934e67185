/*
 * Finds which Compose semantics nodes still show touch area, and maps each node id to the node and
 * that area. The walk starts with the root's bounds as the uncovered region and visits children
 * last to first. It stores every node whose touch area overlaps the region. When a node's subtree
 * is done, the node's area is subtracted if it merges descendants or holds an important property,
 * so nodes visited later see less. A merging node clipped by a scrolling ancestor gives its
 * subtree a separate region limited to its own bounds. The root is keyed -1 in every path.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import java.util.List;
import java.util.Locale;
import androidx.compose.ui.node.LayoutNode;

public final class SemanticsTreeUtils {
    /**
     * Fallback rectangle from 0,0 to 10,10 for a fake node whose parent is missing or not placed.
     */
    public static final Bounds defaultBounds = new Bounds(0.0F, 0.0F, 10.0F, 10.0F);

    /**
     * Returns the shared EMPTY map when the root is not placed and attached, and otherwise a fresh
     * map with initial capacity 48; finally closes the trace section on both paths.
     */
    public static final IntSparseMap getAllUncoveredSemanticsNodesToIntObjectMap(TaskFactory taskFactory, InvokeCallback function1) {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
        try {
            SemanticsNode root = taskFactory.getUnmergedRootNode();
            SemanticsConfig config = root.config;
            if (!(config.isPlaced() && config.isAttached())) {
                return IntObjectMaps.EMPTY;
            }
            Bounds rootRect = root.getBoundsInRoot();
            IntSparseMap notCoveredSemanticsNodes = new IntSparseMap<>(48);
            NodeSet pathDomain = new NodeSet();
            pathDomain.set(BoundsPathUtil.toPath(rootRect));
            // The root goes in twice: as the node whose id is keyed -1 and as the first node to
            // visit. The new NodeSet is scratch space reused by every node of the walk.
            collectNodesRecursive(function1, notCoveredSemanticsNodes, new NodeSet(), pathDomain, root, root);
            return notCoveredSemanticsNodes;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Walk used below a clipped merging node. Unlike collectNodesRecursive, it still records fake
     * nodes after the region is used up, and it replaces a touch rectangle that has no area with
     * the node's bounds in root.
     */
    public static final void collectUncoveredNodes(InvokeCallback function1, IntSparseMap intSparseMap, NodeSet nodeSet, NodeSet nodeSet2, SemanticsNode semanticsNode, SemanticsNode semanticsNode2) {
        SemanticsConfig semanticsConfig = semanticsNode2.config;
        SemanticsConfig semanticsConfig2 = semanticsNode2.config;
        // In this case only a fake node is recorded, with its parent's bounds, and the subtree is
        // not entered.
        if (!(semanticsConfig.isPlaced() && semanticsConfig2.isAttached()) || nodeSet2.region.isEmpty()) {
            if (semanticsNode2.isFake()) {
                addUncoveredNode(intSparseMap, semanticsNode, semanticsNode2);
                return;
            }
            return;
        }
        Bounds rect = semanticsNode2.getTouchBoundsInRoot();
        // A touch rectangle with no width or height, such as left 40 and right 40, is replaced by
        // the node's bounds in root. These come from the owner's coordinates when there is an
        // owner, and otherwise from the root coordinates of the outer layout node.
        if ((rect.left >= rect.right) | (rect.top >= rect.bottom)) {
            Owner owner = semanticsNode2.findOwner();
            if (owner == null) {
                LayoutRootNode root = semanticsConfig2.nodes.outer;
                rect = LayoutNodeUtils.findRootCoordinates(root).localBoundingBoxOf(root, false);
            } else {
                boolean shouldMergeDescendantSemantics = ConfigLookup.getOrNull(semanticsNode2.modifiers, SemanticsKeys.mergeKey) != null;
                rect = BoundsCalculator.boundsInRoot(owner.getCoordinates(), shouldMergeDescendantSemantics, false);
            }
        }
        BoundsPath pathDomain = BoundsPathUtil.toPath(rect);
        nodeSet.set(pathDomain);
        boolean overlaps = nodeSet.intersect(nodeSet2);
        if (overlaps) {
            int id = semanticsNode2.id;
            if (id == semanticsNode.id) {
                id = -1;
            }
            // Stored before the children run, because each child calls set on the same scratch
            // NodeSet and overwrites these bounds.
            intSparseMap.put(id, new ResultPair(semanticsNode2, nodeSet.getBounds()));
            List<SemanticsNode> children = SemanticsNode.childrenOf(4, semanticsNode2);
            // Children go last to first; when the predicate returns true, the child is skipped
            // along with its whole subtree.
            for (int i = children.size() - 1; -1 < i; i--) {
                if (!((Boolean) function1.invoke(children.get(i))).booleanValue()) {
                    collectUncoveredNodes(function1, intSparseMap, nodeSet, nodeSet2, semanticsNode, children.get(i));
                }
            }
            // The subtraction comes after the children, so the descendants were tested against a
            // region that still included this node's area.
            if (hasAnyFlaggedChild(semanticsNode2)) {
                nodeSet2.subtract(pathDomain);
            }
        }
    }

    /**
     * Records a fake node with its parent's bounds in root, or with defaultBounds when the parent
     * is missing or not placed; the root's id again becomes -1.
     */
    public static final void addUncoveredNode(IntSparseMap intSparseMap, SemanticsNode semanticsNode, SemanticsNode semanticsNode2) {
        SemanticsConfig semanticsConfig;
        Bounds rect;
        SemanticsNode parent = semanticsNode2.getParent();
        if (!(parent == null || (semanticsConfig = parent.config) == null || !semanticsConfig.isPlaced())) {
            rect = parent.getBoundsInRoot();
        } else {
            rect = defaultBounds;
        }
        int id = semanticsNode2.id;
        if (id == semanticsNode.id) {
            id = -1;
        }
        intSparseMap.put(id, new ResultPair(semanticsNode2, BoundsPathUtil.toPath(rect)));
    }

    /**
     * Main walk: function1 picks the children to skip, nodeSet is the shared scratch set, nodeSet2
     * is the shared uncovered region, semanticsNode is the root and semanticsNode2 is the node
     * being visited.
     */
    public static final void collectNodesRecursive(InvokeCallback function1, IntSparseMap intSparseMap, NodeSet nodeSet, NodeSet nodeSet2, SemanticsNode semanticsNode, SemanticsNode semanticsNode2) {
        Bounds n;
        int id = semanticsNode.id;
        SemanticsConfig semanticsConfig = semanticsNode2.config;
        SemanticsModifiers semanticsModifiers = semanticsNode2.modifiers;
        SemanticsConfig semanticsConfig2 = semanticsNode2.config;
        int id2 = semanticsNode2.id;
        boolean isDetached = !(semanticsConfig.isPlaced() && semanticsConfig2.isAttached());
        // Once the region is empty, only the root goes on, so the root's entry is still written
        // below.
        if (nodeSet2.region.isEmpty() && id2 != id) {
            return;
        }
        if (isDetached && !semanticsNode2.isFake()) {
            return;
        }
        Bounds rect = semanticsNode2.getTouchBoundsInRoot();
        BoundsPath pathDomain = BoundsPathUtil.toPath(rect);
        nodeSet.set(pathDomain);
        int id3 = id2 == id ? -1 : id2;
        if (nodeSet.intersect(nodeSet2)) {
            intSparseMap.put(id3, new ResultPair(semanticsNode2, nodeSet.getBounds()));
            List<SemanticsNode> children = SemanticsNode.childrenOf(4, semanticsNode2);
            // true when this merging node is clipped by a scrollable ancestor
            boolean z = false;
            // Looks for the nearest ancestor with a vertical or horizontal scroll range; if none
            // is found before the root, no clip test is made.
            if (semanticsModifiers.mergeDescendants) {
                SemanticsNode scrollParent = semanticsNode2.getParent();
                while (true) {
                    if (scrollParent == null) {
                        break;
                    }
                    SemanticsPropertySet semanticsPropertySet = scrollParent.modifiers.props;
                    if (semanticsPropertySet.contains(SemanticsProperties.verticalScrollAxisRange) || semanticsPropertySet.contains(SemanticsProperties.horizontalScrollAxisRange)) {
                        break;
                    }
                    scrollParent = scrollParent.getParent();
                }
                if (scrollParent != null) {
                    LayoutNode node = semanticsNode2.getCoordinator();
                    // A coordinator whose tail is not attached counts as missing, which also skips
                    // the clip test.
                    if (node != null && !node.getTail().attached) {
                        node = null;
                    }
                    LayoutNode parentNode = scrollParent.getCoordinator();
                    if (parentNode != null && !parentNode.getTail().attached) {
                        parentNode = null;
                    }
                    if (node != null && parentNode != null) {
                        Bounds parentInRoot = parentNode.localBoundingBoxOf(node, false);
                        Bounds localBbox = BoundsFactory.fromOffsetAndSize(0L, SizeUtils.toSize(parentNode.size));
                        // Intersects the node's box, in the scroll parent's coordinates, with the
                        // parent's rectangle from 0,0 to its size. For a 100 by 200 parent, a node
                        // box from 0,150 to 100,260 becomes 0,150 to 100,200; the two differ, so
                        // the node counts as clipped.
                        Bounds clipped = new Bounds(Math.max(parentInRoot.left, localBbox.left), Math.max(parentInRoot.top, localBbox.top), Math.min(parentInRoot.right, localBbox.right), Math.min(parentInRoot.bottom, localBbox.bottom));
                        z = !parentInRoot.equals(clipped);
                    }
                }
            }
            if (z) {
                // Each unskipped child gets a fresh scratch set and runs collectUncoveredNodes
                // against this local region, so the children's subtractions never shrink the
                // shared region.
                NodeSet childDomain = new NodeSet();
                Owner owner = semanticsNode2.findOwner();
                if (owner == null) {
                    LayoutRootNode root = semanticsConfig2.nodes.outer;
                    n = LayoutNodeUtils.findRootCoordinates(root).localBoundingBoxOf(root, false);
                } else {
                    boolean shouldMergeDescendantSemantics = ConfigLookup.getOrNull(semanticsModifiers, SemanticsKeys.mergeKey) != null;
                    n = BoundsCalculator.boundsInRoot(owner.getCoordinates(), shouldMergeDescendantSemantics, false);
                }
                BoundsPath pathDomain4 = BoundsPathUtil.toPath(n);
                childDomain.set(pathDomain4);
                for (int i = children.size() - 1; -1 < i; i--) {
                    if (!((Boolean) function1.invoke(children.get(i))).booleanValue()) {
                        SemanticsNode it = children.get(i);
                        collectUncoveredNodes(function1, intSparseMap, new NodeSet(), childDomain, semanticsNode, it);
                    }
                }
            } else {
                for (int i2 = children.size() - 1; -1 < i2; i2--) {
                    if (!((Boolean) function1.invoke(children.get(i2))).booleanValue()) {
                        collectNodesRecursive(function1, intSparseMap, nodeSet, nodeSet2, semanticsNode, children.get(i2));
                    }
                }
            }
            // A flagged node's touch area is removed from the shared region once its subtree is
            // done.
            if (hasAnyFlaggedChild(semanticsNode2)) {
                nodeSet2.subtract(pathDomain);
                return;
            }
            return;
        }
        // With no overlap, a fake node still gets its parent's bounds and the root is stored
        // anyway with the current scratch bounds; other nodes are skipped together with their
        // subtrees.
        if (semanticsNode2.isFake()) {
            addUncoveredNode(intSparseMap, semanticsNode, semanticsNode2);
        } else if (id3 == -1) {
            intSparseMap.put(id3, new ResultPair(semanticsNode2, nodeSet.getBounds()));
        }
    }

    /**
     * True when the node's coordinator is transparent or the node is marked invisibleToUser or
     * hideFromAccessibility; hasAnyFlaggedChild then returns false, so such nodes never remove
     * area.
     */
    public static final boolean isNodeInteractive(SemanticsNode semanticsNode) {
        LayoutNode node = semanticsNode.getCoordinator();
        SemanticsPropertySet modifiers = semanticsNode.modifiers.props;
        return (node != null ? node.isTransparent() : false) || modifiers.contains(SemanticsProperties.invisibleToUser) || modifiers.contains(SemanticsProperties.hideFromAccessibility);
    }

    /**
     * True when the node merges its descendants or when any of its own properties has isImportant
     * set; only this node's property table is read.
     */
    public static final boolean hasAnyFlaggedChild(SemanticsNode semanticsNode) {
        if (isNodeInteractive(semanticsNode)) {
            return false;
        }
        SemanticsModifiers modifiers = semanticsNode.modifiers;
        if (modifiers.mergeDescendants) {
            return true;
        }
        SemanticsPropertySet semanticsPropertySet = modifiers.props;
        Object[] objArr = semanticsPropertySet.keys;
        Object[] objArr2 = semanticsPropertySet.values;
        long[] jArr = semanticsPropertySet.metadata;
        // length is the index of the last group that is read; with fewer than two metadata words
        // nothing is scanned and the result is false.
        int length = jArr.length - 2;
        if (length < 0) {
            return false;
        }
        // Walks the occupied slots of the open-addressing property table, eight control bytes per group.
        int i = 0;
        while (true) {
            long j = jArr[i];
            if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                // count is 8 for each group before the last and 7 for the last. With three
                // metadata words, length is 1: group 0 checks slots 0 to 7, group 1 checks slots 8
                // to 14, and the method then returns false.
                int count = 8 - (~(i - length) >>> 31);
                for (int i2 = 0; i2 < count; i2++) {
                    // A control byte below 128, that is with its high bit clear, marks an occupied
                    // slot whose entry sits at index group*8 + slot.
                    if ((0xffL & j) < 128L) {
                        int index = (i << 3) + i2;
                        Object obj = objArr[index];
                        Object obj2 = objArr2[index];
                        if (((SemanticsProperty) obj).isImportant) {
                            return true;
                        }
                    }
                    j >>= 8;
                }
                if (count != 8) {
                    return false;
                }
            }
            if (i == length) {
                return false;
            }
            i++;
        }
    }
}
