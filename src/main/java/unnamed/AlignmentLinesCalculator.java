/*
 * Collects alignment line positions for an owner node and expresses them in the owner's
 * coordinates. A line defined on a descendant layout node is walked up one parent at a time until
 * the walk reaches the owner's layout node. Subclasses supply three things: how a position moves
 * into the parent, which lines a node defines, and where a given line sits. recalculate rebuilds
 * the lines map through a callback registered on the owner. invalidate and updateParent read the
 * three needs flags to push requests upward and to find the nearest flagged node.
 */
package unnamed;


import androidx.compose.ui.node.LayoutNode;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Lambda;

public abstract class AlignmentLinesCalculator {
    public final AlignmentNode owner;
    public boolean needsLayout;
    public boolean needsPlacement;
    public boolean needsRedraw;
    /**
     * Starts true, is set again by invalidate and is cleared only at the end of recalculate; a
     * child whose calculator still has it set gets resetLayout before its lines are read.
     */
    public boolean dirty = true;
    /**
     * Line positions in the owner's coordinates, rounded to whole pixels; recalculate clears and
     * rebuilds it.
     */
    public final HashMap<NoInstanceBase, Integer> lines = new HashMap<>();
    /**
     * Nearest node chosen by updateParent, or null when there is none; hasAlignmentParent reports
     * on this field.
     */
    public AlignmentNode alignmentParent;

    public AlignmentLinesCalculator(AlignmentNode alignmentNode) {
        owner = alignmentNode;
    }

    // Walks up from the given node to the owner, translating the line position at each step.
    public static final void mergeAlignmentLine(AlignmentLinesCalculator alignmentLinesCalculator, NoInstanceBase line, int num, LayoutNode coordinatesIn) {
        HashMap<NoInstanceBase, Integer> map = alignmentLinesCalculator.lines;
        // Packs the same float into both 32-bit halves of a long, so the walk starts from an (x,
        // y) pair with equal coordinates. For example, num 5 puts the bits of 5.0f in both the
        // high and the low half.
        long position = (Float.floatToRawIntBits((float) num) & 4294967295L) | ((long) Float.floatToRawIntBits((float) num) << 32);
        while (true) {
            // Each step maps the position from the current node into its parent's coordinates.
            position = alignmentLinesCalculator.calculatePosition(coordinatesIn, position);
            coordinatesIn = coordinatesIn.parent;
            // Fails with a NullPointerException if the walk passes the root without meeting the
            // owner, so the starting node must lie below the owner.
            coordinatesIn.getClass();
            if (coordinatesIn.equals(alignmentLinesCalculator.owner.getLayoutNode())) {
                // An AxisAlignmentLine reads the low half and any other line reads the high half.
                // Math.round then gives the stored int, so 12.5f becomes 13.
                int roundToInt = Math.round(line instanceof AxisAlignmentLine ? Float.intBitsToFloat((int) (position & 4294967295L)) : Float.intBitsToFloat((int) (position >> 32)));
                if (map.containsKey(line)) {
                    ((Number) MapUtil.getValue(line, map)).intValue();
                    int zero = MathOps.ZERO;
                    line.getClass();
                    throw null;
                }
                // The first position found for a line is stored here as the final value in owner
                // coordinates.
                map.put(line, Integer.valueOf(roundToInt));
                return;
            } else if (alignmentLinesCalculator.getAlignmentLines(coordinatesIn).containsKey(line)) {
                // A node on the way that defines the same line itself replaces the translated
                // position with its own, and the walk continues from that node.
                int positionOf = alignmentLinesCalculator.getPositionOf(coordinatesIn, line);
                position = (Float.floatToRawIntBits((float) positionOf) & 4294967295L) | ((long) Float.floatToRawIntBits((float) positionOf) << 32);
            }
        }
    }

    public abstract long calculatePosition(LayoutNode layoutNode, long j);

    public abstract Map<NoInstanceBase, Integer> getAlignmentLines(LayoutNode layoutNode);

    public abstract int getPositionOf(LayoutNode layoutNode, NoInstanceBase line);

    /**
     * True when any of the three request flags is set; this is separate from the dirty field that
     * recalculate uses.
     */
    public final boolean isDirty() {
        return needsLayout || needsPlacement || needsRedraw;
    }

    public final boolean hasAlignmentParent() {
        // Refreshes alignmentParent first, so the answer reflects the current flags.
        updateParent();
        return alignmentParent != null;
    }

    /**
     * Marks this calculator dirty and turns each set flag into a request on the owner or its
     * parent. It then repeats on the parent's calculator, so the call climbs until a node with no
     * parent stops it.
     */
    public final void invalidate() {
        dirty = true;
        AlignmentNode alignmentNode = owner;
        AlignmentNode parent = alignmentNode.getParent();
        if (parent == null) {
            return;
        }
        if (needsLayout) {
            parent.requestLayout();
        }
        if (needsPlacement) {
            alignmentNode.invalidate();
        }
        if (needsRedraw) {
            alignmentNode.requestLayout();
        }
        parent.getAlignmentLinesCalculator().invalidate();
    }

    public final void recalculate() {
        HashMap<NoInstanceBase, Integer> map = this.lines;
        // Cleared first so that lines from an earlier pass cannot survive into this one.
        map.clear();
        class NodeAction extends Lambda implements ls2 {
            NodeAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                invoke((AlignmentNode) obj);
                return xu7.a;
            }

            public final void invoke(AlignmentNode alignmentNode) {
                // Nodes whose priority is Integer.MAX_VALUE add nothing to the owner's lines.
                if (alignmentNode.getPriority() != Integer.MAX_VALUE) {
                    if (alignmentNode.getAlignmentLinesCalculator().dirty) {
                        alignmentNode.resetLayout();
                    }
                    HashMap<NoInstanceBase, Integer> map2 = alignmentNode.getAlignmentLinesCalculator().lines;
                    AlignmentLinesCalculator alignmentLinesCalculator = AlignmentLinesCalculator.this;
                    for (Map.Entry<NoInstanceBase, Integer> entry : map2.entrySet()) {
                        AlignmentLinesCalculator.mergeAlignmentLine(alignmentLinesCalculator, entry.getKey(), entry.getValue().intValue(), alignmentNode.getLayoutNode());
                    }
                    // Also merges the lines defined by each layout node between the child and the
                    // owner, each one translated upward from its own node.
                    LayoutNode layoutNode = alignmentNode.getLayoutNode().parent;
                    layoutNode.getClass();
                    while (!layoutNode.equals(AlignmentLinesCalculator.this.owner.getLayoutNode())) {
                        for (NoInstanceBase line : AlignmentLinesCalculator.this.getAlignmentLines(layoutNode).keySet()) {
                            AlignmentLinesCalculator.mergeAlignmentLine(AlignmentLinesCalculator.this, line, AlignmentLinesCalculator.this.getPositionOf(layoutNode, line), layoutNode);
                        }
                        layoutNode = layoutNode.parent;
                        layoutNode.getClass();
                    }
                }
            }
        }
        owner.addLayoutListener(new NodeAction());
        // The owner's own lines are added last, so putAll overwrites any merged entry that has the
        // same key.
        map.putAll(getAlignmentLines(this.owner.getLayoutNode()));
        dirty = false;
    }

    /**
     * Chooses the node in four cases. If this calculator is flagged, the node is the owner.
     * Otherwise, if the parent's alignmentParent is flagged, that node is used. Otherwise a
     * current alignmentParent that is null or still flagged is kept unchanged. Otherwise the old
     * node's parent is refreshed and its alignmentParent, possibly null, is taken.
     */
    public final void updateParent() {
        AlignmentNode alignmentNode;
        if (isDirty()) {
            alignmentNode = this.owner;
        } else {
            AlignmentNode parent = this.owner.getParent();
            if (parent != null) {
                alignmentNode = parent.getAlignmentLinesCalculator().alignmentParent;
                if (alignmentNode == null || !alignmentNode.getAlignmentLinesCalculator().isDirty()) {
                    AlignmentNode previous = this.alignmentParent;
                    if (previous == null || previous.getAlignmentLinesCalculator().isDirty()) {
                        return;
                    }
                    AlignmentLinesCalculator calculatorOrNull;
                    AlignmentNode parent2 = previous.getParent();
                    if (parent2 != null && (calculatorOrNull = parent2.getAlignmentLinesCalculator()) != null) {
                        calculatorOrNull.updateParent();
                    }
                    AlignmentNode p2 = previous.getParent();
                    alignmentNode = null;
                    if (p2 != null) {
                        AlignmentLinesCalculator calc2 = p2.getAlignmentLinesCalculator();
                        if (calc2 != null) {
                            alignmentNode = calc2.alignmentParent;
                        }
                    }
                }
            } else {
                // With no parent and no flag set, the current value stays.
                return;
            }
        }
        this.alignmentParent = alignmentNode;
    }
}
