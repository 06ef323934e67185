/*
 * Positions a guideline widget along one axis in a dependency-graph layout solver. connectAnchors
 * links this run's start anchor either to the parent's start or end with a margin, or to the
 * parent's end as a delegate. It also makes the widget's own start and end depend on this start.
 * applySolverResult then resolves the start as a fraction of its first target's value, and
 * applyResolvedValue copies that value into x or y.
 */
package unnamed;

public final class MarginAnchorConnection extends LayoutElement {

    @Override
    public final void applyResolvedValue() {
        ConstraintWidget constraintWidget = this.widget;
        int i = ((GuidelineWidget) constraintWidget).orientation;
        // Orientation 1 writes x, the horizontal axis; any other value writes y.
        if (i == 1) {
            constraintWidget.x = this.start.value;
        } else {
            constraintWidget.y = this.start.value;
        }
    }

    @Override
    public final void applySolverResult(ChangeObserver changeObserver) {
        ConstraintAnchor constraintAnchor = this.start;
        // Resolves once, and only when the anchor is ready and not yet resolved. The value is
        // rounded half up: a target of 400 with relativePercent 0.25 gives (int)(100 + 0.5) = 100,
        // and 333 with 0.3 gives (int)(99.9 + 0.5) = 100.
        if (constraintAnchor.readyToSolve && !constraintAnchor.resolved) {
            constraintAnchor.resolve((int) ((((float) ((ConstraintAnchor) constraintAnchor.targets.get(0)).value) * ((GuidelineWidget) this.widget).relativePercent) + 0.5f));
        }
    }

    @Override
    public final boolean canWrapContent() {
        return false;
    }

    public MarginAnchorConnection(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Makes the given anchor depend on this start: the anchor gets start among its targets, and
     * start records the anchor among its dependencies. This is the same pairing connectAnchors
     * uses toward the parent.
     */
    public final void connectTo(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor constraintAnchor2 = this.start;
        constraintAnchor2.dependencies.add(constraintAnchor);
        constraintAnchor.targets.add(constraintAnchor2);
    }

    @Override
    public final void connectAnchors() {
        ConstraintWidget constraintWidget = this.widget;
        GuidelineWidget guideline = (GuidelineWidget) constraintWidget;
        // -1 marks an unset value; relativeBegin wins when both are set.
        int i = guideline.relativeBegin;
        int i2 = guideline.relativeEnd;
        if (guideline.orientation == 1) {
            if (i != -1) {
                this.start.targets.add(constraintWidget.parent.horizontalRun.start);
                constraintWidget.parent.horizontalRun.start.dependencies.add(this.start);
                // A begin offset becomes a positive margin from the parent's start; for example,
                // relativeBegin 40 gives margin 40.
                this.start.margin = i;
            } else if (i2 != -1) {
                this.start.targets.add(constraintWidget.parent.horizontalRun.end);
                constraintWidget.parent.horizontalRun.end.dependencies.add(this.start);
                // An end offset is negated so it counts back from the parent's end; for example,
                // relativeEnd 40 gives margin -40.
                this.start.margin = -i2;
            } else {
                ConstraintAnchor constraintAnchor = this.start;
                // With neither offset set, delegateToRun is set and the parent's end becomes the
                // only target, whose value applySolverResult scales by relativePercent.
                constraintAnchor.delegateToRun = true;
                constraintAnchor.targets.add(constraintWidget.parent.horizontalRun.end);
                constraintWidget.parent.horizontalRun.end.dependencies.add(this.start);
            }
            // The widget's own horizontal start and end both depend on this start, so they wait
            // for it to resolve.
            connectTo(constraintWidget.horizontalRun.start);
            connectTo(constraintWidget.horizontalRun.end);
            return;
        }
        // Same three cases as above, applied to the parent's vertical run.
        if (i != -1) {
            this.start.targets.add(constraintWidget.parent.verticalRun.start);
            constraintWidget.parent.verticalRun.start.dependencies.add(this.start);
            this.start.margin = i;
        } else if (i2 != -1) {
            this.start.targets.add(constraintWidget.parent.verticalRun.end);
            constraintWidget.parent.verticalRun.end.dependencies.add(this.start);
            this.start.margin = -i2;
        } else {
            ConstraintAnchor constraintAnchor2 = this.start;
            constraintAnchor2.delegateToRun = true;
            constraintAnchor2.targets.add(constraintWidget.parent.verticalRun.end);
            constraintWidget.parent.verticalRun.end.dependencies.add(this.start);
        }
        connectTo(constraintWidget.verticalRun.start);
        connectTo(constraintWidget.verticalRun.end);
    }

    @Override
    public final void resetSolver() {
        this.start.clear();
    }
}
