/*
 * Drives the measurement of ConstraintLayout widgets through three steps. One step collects a
 * container's children that use MATCH_CONSTRAINT in either dimension. Another sets the container's
 * size and runs a layout pass at a chosen optimization level. measure() fills a single reusable
 * MeasureState from one widget, hands it to the layout's measurer and copies the measured size and
 * baseline back onto the widget.
 */
package unnamed;


import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.WidgetContainer;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintMeasurer {
    /**
     * Filled by collectMatchConstraintWidgets and cleared at the start of each collection, so it
     * only reflects the last container scanned.
     */
    public final ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public final WidgetContainer layout;
    /**
     * One MeasureState is reused by every measure() call, so measurements must not overlap or
     * nest.
     */
    public final MeasureState measureState = new MeasureState();

    /**
     * Carries the widget's behaviours and current size to the measurer and brings back its
     * measured size, baseline and completion flag.
     */
    public static final class MeasureState {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
        public boolean measureComplete;
        public int measureType;
    }

    public ConstraintMeasurer(WidgetContainer layout) {
        this.layout = layout;
    }

    public final void collectMatchConstraintWidgets(WidgetContainer container) {
        this.widgets.clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = container.children.get(i);
            ConstraintWidget.DimensionBehaviour[] behaviours = constraintWidget.dimensionBehaviours;
            ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
            // Index 0 is horizontal and 1 vertical, as in measure(); a widget matching in both
            // dimensions is still added only once.
            if (behaviours[0] == matchConstraint || behaviours[1] == matchConstraint) {
                this.widgets.add(constraintWidget);
            }
        }
        // The container's dependency graph is marked dirty after every collection, even when no
        // child matched.
        container.dependencyGraph.dirty = true;
    }

    /**
     * Sizes the given container, then lays out the layout held by this measurer, which may be a
     * different object, at the given optimization level.
     */
    public final void applyChildBounds(WidgetContainer container, int optimizationLevel, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        // Zeroing the minimums first stops setWidth and setHeight from raising the new size to
        // them; the old minimums are then put back, with a negative one stored as 0, e.g. -5
        // becomes 0.
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        this.layout.optimizationLevel = optimizationLevel;
        this.layout.performLayout();
    }

    /**
     * Returns the completion flag left in the shared state, which is false unless the measurer
     * sets it during this call.
     */
    public final boolean measure(int measureType, Measurer measurer, ConstraintWidget constraintWidget) {
        ConstraintWidget.DimensionBehaviour[] behaviours = constraintWidget.dimensionBehaviours;
        int[] matchDefaults = constraintWidget.matchConstraintDefaults;
        MeasureState measureState = this.measureState;
        measureState.horizontalBehavior = behaviours[0];
        measureState.verticalBehavior = behaviours[1];
        measureState.width = constraintWidget.getWidth();
        measureState.height = constraintWidget.getHeight();
        measureState.measureComplete = false;
        measureState.measureType = measureType;
        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatch = measureState.horizontalBehavior == matchConstraint;
        boolean verticalMatch = measureState.verticalBehavior == matchConstraint;
        // A ratio only counts for a dimension that is MATCH_CONSTRAINT on a widget whose
        // dimensionRatio is positive.
        boolean horizontalRatio = horizontalMatch && constraintWidget.dimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && constraintWidget.dimensionRatio > 0.0f;
        // When such a dimension's match default is 4, the measurer is told FIXED for it instead,
        // with the widget's current size already in width or height.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measureState.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measureState.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.b) measurer).b(constraintWidget, measureState);
        // The measured values are copied onto the widget whatever the completion flag says,
        // baseline included.
        constraintWidget.setWidth(measureState.measuredWidth);
        constraintWidget.setHeight(measureState.measuredHeight);
        constraintWidget.hasBaseline = measureState.measuredHasBaseline;
        constraintWidget.setBaselineDistance(measureState.measuredBaseline);
        // measureType is cleared so the shared state does not carry it into a later, unrelated
        // use.
        measureState.measureType = 0;
        return measureState.measureComplete;
    }

    public interface Measurer {
    }
}
