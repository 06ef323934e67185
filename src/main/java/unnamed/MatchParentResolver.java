/*
 * A layout-solver helper that pins a MATCH_PARENT widget to its container's edges on each axis
 * where the container is not WRAP_CONTENT. For each such axis it creates solver variables for the
 * two anchors, fixes them at the start margin and at the container size minus the end margin, and
 * writes the resulting position and size onto the widget, never below its minimum. hasFlag tests
 * bit masks.
 */
package unnamed;

public final class MatchParentResolver {
    public static final boolean[] flags = new boolean[3];

    public static void resolveMatchParent(WidgetContainer container, EquationSystem system, Widget widget) {
        // Both axes start at -1; only an axis that gets pinned below is set to 2.
        widget.horizontalResolution = -1;
        Anchor baseline = widget.baselineAnchor;
        Anchor bottom = widget.bottomAnchor;
        Anchor top = widget.topAnchor;
        Anchor right = widget.rightAnchor;
        Anchor left = widget.leftAnchor;
        widget.verticalResolution = -1;
        Widget.DimensionBehaviour containerBehaviour = container.dimensionBehaviors[0];
        Widget.DimensionBehaviour wrap = Widget.DimensionBehaviour.WRAP_CONTENT;
        if (containerBehaviour != wrap && widget.dimensionBehaviors[0] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int startValue = left.margin;
            int widthSpace = container.getWidth() - right.margin;
            left.solverVariable = system.createVariable(left);
            right.solverVariable = system.createVariable(right);
            system.addEquality(left.solverVariable, startValue);
            system.addEquality(right.solverVariable, widthSpace);
            widget.horizontalResolution = 2;
            widget.x = startValue;
            // Example: container width 300, left margin 10, right margin 20 pins right at 280,
            // giving x 10 and width 270; with minWidth 300 the width becomes 300.
            widthSpace -= startValue;
            widget.width = widthSpace;
            int minWidth = widget.minWidth;
            if (widthSpace < minWidth) {
                widget.width = minWidth;
            }
        }

        if (container.dimensionBehaviors[1] != wrap && widget.dimensionBehaviors[1] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int startValue = top.margin;
            int heightSpace = container.getHeight() - bottom.margin;
            top.solverVariable = system.createVariable(top);
            bottom.solverVariable = system.createVariable(bottom);
            system.addEquality(top.solverVariable, startValue);
            system.addEquality(bottom.solverVariable, heightSpace);
            // 8 = gone
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                baseline.solverVariable = system.createVariable(baseline);
                system.addEquality(baseline.solverVariable, widget.baselineDistance + startValue);
            }

            widget.verticalResolution = 2;
            widget.y = startValue;
            heightSpace -= startValue;
            widget.height = heightSpace;
            int minHeight = widget.minHeight;
            if (heightSpace < minHeight) {
                widget.height = minHeight;
            }
        }

    }

    public static final boolean hasFlag(int value, int flag) {
        boolean enabled;
        // All bits of flag must be set: value 6 with flag 2 gives true, with flag 3 gives false,
        // and flag 0 always gives true.
        if ((value & flag) == flag) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;
    }
}
