/*
 * Resolvable layout node holding one dimension. It is horizontal when built from a
 * HorizontalElement and vertical otherwise, and resolve fixes its value once and notifies its
 * dependents.
 */
package unnamed;


import androidx.compose.ui.layout.LayoutElement;
import java.util.ArrayList;

public class DimensionWidget extends ResolvableNode {
    public int dimension;

    public DimensionWidget(LayoutElement verticalConstraints) {
        super(verticalConstraints);
        if (verticalConstraints instanceof HorizontalElement) {
            this.orientation = ResolvableNode.Type.HORIZONTAL_DIMENSION;
        } else {
            this.orientation = ResolvableNode.Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int dimension) {
        // Only the first call takes effect. Later values are ignored, so dependents are notified
        // at most once.
        if (!this.resolved) {
            this.resolved = true;
            this.resolvedValue = dimension;
            for (ChangeObserver node : (ArrayList<ChangeObserver>) this.dependents) {
                node.accept(node);
            }
        }
    }
}
