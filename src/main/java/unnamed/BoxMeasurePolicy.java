/*
 * Measures each child with the incoming constraints and reports a container size no smaller than
 * the minimum and no larger than the maximum. With no children the box takes the minimum size.
 * With one child it uses that child's size, and with several it uses the largest width and largest
 * height across children, each taken independently. The measured results are handed to a placement
 * object that positions the children later.
 */
package unnamed;


import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import java.util.ArrayList;
import java.util.List;

/**
 Measures every child and sizes itself to the largest child, clamped to the given constraints.
 */
public final class BoxMeasurePolicy extends CoroutineJob.MeasurePolicy {
    public static final BoxMeasurePolicy INSTANCE = new BoxMeasurePolicy();

    @Override
    public final MeasureResult measure(final MeasureScope scope, final List list, final long constraints) {
        final int size = list.size();
        // With no children there is nothing to size against, so the minimum constraints are
        // returned.
        if (size == 0) {
            return LayoutResults.layout(scope, Constraints.minWidth(constraints), Constraints.minHeight(constraints),
                    EmptyPlacement.INSTANCE);
        }
        // The single-child path skips the list allocation the general path needs.
        if (size == 1) {
            final ViewportSize viewportSize = ((Measurable) list.get(0)).getEntry(constraints);
            int width = viewportSize.width;
            final int minWidth = Constraints.minWidth(constraints);
            int containerWidth = Constraints.maxWidth(constraints);
            // The width is first raised to the minimum and then capped at the maximum. With min
            // 100 and max 300, a 50-wide child gives 100 and a 400-wide child gives 300.
            if (width < minWidth) {
                width = minWidth;
            }
            if (width <= containerWidth) {
                containerWidth = width;
            }
            int height = viewportSize.height;
            final int minHeight = Constraints.minHeight(constraints);
            final int containerHeight = Constraints.maxHeight(constraints);
            if (height < minHeight) {
                height = minHeight;
            }
            return LayoutResults.layout(scope, containerWidth, (height <= containerHeight) ? height : containerHeight,
                    new SingleChildPlacement(viewportSize));
        }
        // Measured results are kept in measurement order so the placement receives one entry per
        // child.
        final ArrayList list2 = new ArrayList(list.size());
        final int size2 = list.size();
        int maxChildWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < size2; ++i) {
            final ViewportSize viewportSize2 = ((Measurable) list.get(i)).getEntry(constraints);
            // Width and height maxima come from possibly different children. For example, children
            // sized 80x200 and 150x40 give 150x200 before clamping.
            maxChildWidth = Math.max(viewportSize2.width, maxChildWidth);
            maxChildHeight = Math.max(viewportSize2.height, maxChildHeight);
            list2.add(viewportSize2);
        }
        final int minWidth = Constraints.minWidth(constraints);
        int containerWidth = Constraints.maxWidth(constraints);
        // This applies the same min-then-max clamping as the single-child case, applied to the
        // largest child dimensions.
        if (maxChildWidth < minWidth) {
            maxChildWidth = minWidth;
        }
        if (maxChildWidth <= containerWidth) {
            containerWidth = maxChildWidth;
        }
        final int minHeight = Constraints.minHeight(constraints);
        final int containerHeight = Constraints.maxHeight(constraints);
        if (maxChildHeight < minHeight) {
            maxChildHeight = minHeight;
        }
        return LayoutResults.layout(scope, containerWidth,
                (maxChildHeight <= containerHeight) ? maxChildHeight : containerHeight,
                new MultiChildPlacement(list2));
    }
}
