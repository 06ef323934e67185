/*
 * Group node that measures its constraint widgets through the measurer of its parent
 * ConstraintWidgetContainer. measureChild fills one shared MeasureState with the requested
 * behaviours and sizes, passes it to that measurer, and copies the measured width, height and
 * baseline back into the widget. onReset flags every child for update. onLayoutChildren is an
 * empty hook that subclasses can override.
 */
package unnamed;


import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintWidgetLayout extends GroupNode {
    public int tabsBottomContainer = 0;
    public int tabsBottomScreenshotContainer = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public boolean needsMeasure = false;

    public int optimizationFlags = 0;
    public int layoutPasses = 0;

    /**
     * A single MeasureState is reused for every measureChild call, so each result must be copied
     * out before the next call.
     */
    public final LayoutMeasure.MeasureState measurer = new LayoutMeasure.MeasureState();
    /**
     * Null until measureChild first takes the measurer from the parent container and keeps it
     * here.
     */
    public LayoutMeasure.Measurer cachedParams = null;

    @Override // unnamed.GroupNode
    public final void onReset() {
        int childCount = this.childCount;
        // Only the first childCount slots are visited, and empty slots are skipped.
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget constraintWidget = this.children[i];
            if (constraintWidget != null) {
                constraintWidget.needsUpdate = true;
            }
        }
    }

    public void onLayoutChildren(int left, int top, int right, int bottom) {
    }

    public final void measureChild(ConstraintWidget constraintWidget, ConstraintWidget.DimensionBehaviour horizontalBehavior, int width, ConstraintWidget.DimensionBehaviour verticalBehavior, int height) {
        LayoutMeasure.Measurer measurer = this.cachedParams;
        // Walk up the parents until one provides a measurer.
        while (true) {
            if (measurer != null) {
                break;
            }
            ConstraintWidget constraintWidget2 = this.parent;
            if (constraintWidget2 == null) {
                break;
            }
            // The parent is assumed to be a ConstraintWidgetContainer; any other parent type fails
            // this cast.
            ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) constraintWidget2;
            this.cachedParams = constraintWidgetContainer.measurer;
            measurer = constraintWidgetContainer.measurer;
        }
        LayoutMeasure.MeasureState measureState = this.measurer;
        measureState.horizontalBehavior = horizontalBehavior;
        measureState.verticalBehavior = verticalBehavior;
        measureState.width = width;
        measureState.height = height;
        ((ConstraintLayout.b) measurer).b(constraintWidget, measureState);
        // The measured size and baseline are written back to the widget in place.
        constraintWidget.setWidth(measureState.measuredWidth);
        constraintWidget.setHeight(measureState.measuredHeight);
        constraintWidget.hasBaseline = measureState.measuredHasBaseline;
        constraintWidget.setBaselineDistance(measureState.measuredBaseline);
    }
}
