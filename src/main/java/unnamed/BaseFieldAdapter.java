/*
 * Adapts a LayoutNode for AlignmentLinesCalculator: alignment lines come from the node's current
 * measure result, a line's position comes from the node itself, and a point can be carried into
 * the parent's space.
 */
package unnamed;


import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LookaheadAlignmentLines;
import java.util.Map;

public final class BaseFieldAdapter extends AlignmentLinesCalculator {
    public BaseFieldAdapter(LookaheadAlignmentLines lookaheadAlignmentLines) {
        super(lookaheadAlignmentLines);
    }

    @Override // unnamed.AlignmentLinesCalculator
    public final Map<NoInstanceBase, Integer> getAlignmentLinesMap(LayoutNode layoutNode) {
        return layoutNode.getMeasureResult().getAlignmentLines();
    }

    @Override // unnamed.AlignmentLinesCalculator
    public final int getPositionFor(LayoutNode layoutNode, NoInstanceBase alignmentLine) {
        return layoutNode.getAlignmentLinePosition(alignmentLine);
    }

    @Override // unnamed.AlignmentLinesCalculator
    public final long calculatePositionInParent(LayoutNode layoutNode, long j) {
        RenderLayer renderLayer = layoutNode.layer;
        // A node with a layer first maps the point through that layer. Without a layer the point
        // is used as given. The node's position is then added through
        // NeverEqualPolicy.addFloatPair.
        if (renderLayer != null) {
            j = renderLayer.mapOffset(j, false);
        }
        return NeverEqualPolicy.addFloatPair(j, layoutNode.position);
    }
}
