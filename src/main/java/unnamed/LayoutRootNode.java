/*
 * Coordinator at the root of a layout node's chain that measures, places, draws and hit-tests the
 * node's children through the node (job) and its alignment state objects. Measurement rebuilds a
 * cached list of child alignment states when the children changed and hands it to the node's
 * measure policy; alignment queries run a child layout pass and read the computed lines. An inner
 * LookaheadDelegate mirrors measurement and alignment queries against the lookahead alignment
 * state; it is created at construction when the node has a lookahead root, or later on demand.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;

public final class LayoutRootNode extends LayoutNode {
    /**
     * Shared paint for the layout-bounds outline in performDraw: the default color as ARGB, stroke
     * width 1 and style 1.
     */
    public static final PaintHolder LAYOUT_BOUNDS_PAINT;
    public final TailMarkerItem tailMarker;
    public LookaheadDelegate lookaheadDelegate;

    static {
        PaintHolder p = new PaintHolder();
        long color = ColorValue.DEFAULT_COLOR;
        p.paint.setColor(ColorConversions.toArgb(color));
        p.paint.setStrokeWidth(1.0F);
        p.setStyle(1);
        LAYOUT_BOUNDS_PAINT = p;
    }

    /**
     * The tail marker's coordinator points back to this object, so getTail returns a marker tied
     * to this coordinator.
     */
    public LayoutRootNode(final CoroutineJob job) {
        super(job);
        final TailMarkerItem marker = new TailMarkerItem();
        marker.kindSet = 0;
        this.tailMarker = marker;
        this.tailMarker.coordinator = this;
        // A delegate exists from the start only when the node has a lookahead root;
        // ensureLookaheadDelegate adds one later.
        this.lookaheadDelegate = (job.lookaheadRoot != null ? new LookaheadDelegate(this) : null);
    }

    /**
     * Draws only placed children, in child-list order, after requiring the node's owner.
     */
    @Override
    public final void performDraw(final Canvas canvas, final ValueHolder layer) {
        final CoroutineJob job = this.job;
        final ComposeOwner owner = OwnerAccess.requireOwner(job);
        final NodeVector t = job.getChildren();
        final Object[] items = t.items;
        final int count = t.count;
        for (int i = 0; i < count; ++i) {
            final CoroutineJob coroutineJob = (CoroutineJob) items[i];
            if (coroutineJob.isPlaced()) {
                coroutineJob.draw(canvas, layer);
            }
        }
        // The outline is inset by half a unit on each edge; a measured size of 100 by 40 gives a
        // rectangle from (0.5, 0.5) to (99.5, 39.5).
        if (owner.getShowLayoutBounds()) {
            final long size = this.measuredSize;
            // width is packed in the high 32 bits, height in the low 32 bits
            canvas.drawRect(0.5F, 0.5F, (int) (size >> 32) - 0.5F, (int) (size & 0xffffffffL) - 0.5F, LayoutRootNode.LAYOUT_BOUNDS_PAINT);
        }
    }

    /**
     * After the base placement, the node's alignment state is told it was placed, except while the
     * placing flag is set.
     */
    @Override
    public final void placeAt(final long position, final float zIndex, final Function1<? super LayerScope, Unit> layerBlock) {
        super.placeAt(position, zIndex, layerBlock);
        if (this.placing) {
            return;
        }
        this.job.alignmentStates.nodeAlignment.onNodePlaced();
    }

    /**
     * Delegates when a lookahead delegate exists. Otherwise it marks the lines as used during
     * measure (flagging layout as pending when they are dirty) or as queried outside measure, runs
     * a child layout pass, and returns the computed line, or Integer.MIN_VALUE when that line was
     * not produced.
     */
    @Override
    public final int getAlignmentLine(AlignmentLine alignmentLine) {
        final LookaheadDelegate lookaheadDelegate = this.lookaheadDelegate;
        if (lookaheadDelegate != null) {
            return lookaheadDelegate.getAlignmentLine(alignmentLine);
        }
        final NodeAlignmentState nodeAlignment = this.job.alignmentStates.nodeAlignment;
        final CoroutineJob.LayoutNodeState state = nodeAlignment.layoutState.state;
        final CoroutineJob.LayoutNodeState measuring = CoroutineJob.LayoutNodeState.Measuring;
        final AlignmentLinesState lines = nodeAlignment.alignmentLines;
        if (state == measuring) {
            lines.usedDuringMeasure = true;
            if (lines.dirty) {
                nodeAlignment.layoutPending = true;
                nodeAlignment.alignmentLayoutPending = true;
            }
        } else {
            lines.queried = true;
        }
        final LayoutScope root = nodeAlignment.getRoot();
        final boolean wasMeasuring = root.isMeasuring;
        // The root's isMeasuring flag is forced on for the pass and then restored to its prior
        // value, so the root is left as it was.
        root.isMeasuring = true;
        nodeAlignment.layoutChildren();
        root.isMeasuring = wasMeasuring;
        final Integer n3 = (Integer) lines.calculatedLines.get(alignmentLine);
        if (n3 != null) {
            return n3;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Creates the delegate lazily for nodes without a lookahead root at construction; repeated
     * calls keep the existing one.
     */
    @Override
    public final void ensureLookaheadDelegate() {
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new LookaheadDelegate(this);
        }
    }

    @Override
    public final OuterNodeHolder getLookaheadDelegate() {
        return this.lookaheadDelegate;
    }

    @Override
    public final ModifierChain.PointerInputNode getTail() {
        return this.tailMarker;
    }

    /**
     * Children are searched only if the source allows it and the position is inside the layer
     * bounds, or, for pointer type 1, within the minimum touch target; that second case clears
     * isInLayer for the child tests.
     */
    @Override
    public final void hitTestChild(final LayoutNode.HitTestSource source, final long position, final HitTestResult result, final int pointerType, boolean isInLayer) {
        final CoroutineJob job = this.job;
        final boolean shouldTest = source.shouldHitTestChildren(job);
        int hit = 0;
        if (shouldTest) {
            if (!withinLayerBounds(position)) {
                // the masked bits are below 0x7f800000 only for a finite distance
                if (pointerType == 1 && (Float.floatToRawIntBits(distanceInMinimumTouchTarget(position, getMinimumTouchTargetSize())) & 0x7fffffff) < 2139095040) {
                    isInLayer = false;
                    hit = 1;
                }
            } else {
                hit = 1;
            }
        }
        if (hit != 0) {
            final int depth = result.hitDepth;
            final NodeVector t = job.getChildren();
            final Object[] items = t.items;
            // Runs from the last child to the first, the reverse of the draw order in performDraw.
            for (int i = t.count - 1; i >= 0; i--) {
                final CoroutineJob child = (CoroutineJob) items[i];
                if (child.isPlaced()) {
                    source.childHitTest(child, position, result, pointerType, isInLayer);
                    final long distance = result.findBestHitDistance();
                    // The search ends at the first direct hit: a negative best distance that lies
                    // in the layer and not just in expanded bounds stops it, unless the source
                    // intercepts out-of-bounds events for that child.
                    if (HitDistance.distance(distance) < 0.0F && HitDistance.isInLayer(distance) && !HitDistance.isInExpandedBounds(distance) && !source.interceptOutOfBoundsChildEvents(result, child)) {
                        break;
                    }
                }
            }
            // Restores the hit depth so child tests do not leave it changed for the caller.
            result.hitDepth = depth;
            return;
        }
    }

    /**
     * With useLookahead set, the incoming constraints are replaced by those the lookahead delegate
     * holds; the getClass call fails fast if the delegate is null.
     */
    @Override
    public final ViewportSize measure(long constraints) {
        if (this.useLookahead) {
            final ViewportSize lookahead = this.lookaheadDelegate;
            lookahead.getClass();
            constraints = lookahead.measurementConstraints;
        }
        this.setMeasurementConstraints(constraints);
        final CoroutineJob job = this.job;
        final NodeVector t = job.getAllChildren();
        Object[] array = t.items;
        int count = t.count;
        // Each child's usage by its parent is reset to NotUsed before the measure policy runs.
        for (int i = 0; i < count; i++) {
            ((CoroutineJob) array[i]).alignmentStates.nodeAlignment.usageByParent = CoroutineJob.UsageState.NotUsed;
        }
        final MeasurePolicyHolder policy = job.measurePolicy;
        final NodeAlignmentState nodeAlignment = job.alignmentStates.nodeAlignment;
        final NodeVector t2 = nodeAlignment.children;
        final LayoutStateHolder layoutState = nodeAlignment.layoutState;
        layoutState.layoutNode.updateChildren();
        List a2;
        // The cached alignment list t2 is reused as is unless childrenChanged is set.
        if (!nodeAlignment.childrenChanged) {
            a2 = t2.toList();
        } else {
            final CoroutineJob layoutNode = layoutState.layoutNode;
            final NodeVector t3 = layoutNode.getAllChildren();
            array = t3.items;
            count = t3.count;
            // Rebuilding overwrites slot i with the i-th child's alignment state, appending when
            // the list is shorter. Resize then gets the snapshot's child count and the list's
            // current count, and the flag is cleared so the next measure reuses the list.
            for (int i = 0; i < count; i++) {
                final CoroutineJob coroutineJob = (CoroutineJob) array[i];
                if (t2.count <= i) {
                    t2.add(coroutineJob.alignmentStates.nodeAlignment);
                } else {
                    final NodeAlignmentState nodeAlignment2 = coroutineJob.alignmentStates.nodeAlignment;
                    final Object[] items = t2.items;
                    final Object o = items[i];
                    items[i] = nodeAlignment2;
                }
            }
            t2.resize(((NodeVector.VectorList) layoutNode.getSnapshot()).vector.count, t2.count);
            nodeAlignment.childrenChanged = false;
            a2 = t2.toList();
        }
        // The policy's result becomes this coordinator's measure result before onMeasured runs,
        // and this object is returned as the measured size.
        this.setMeasureResult(policy.measure(this, a2, constraints));
        this.onMeasured();
        return this;
    }

    /**
     * Lookahead counterpart of the outer coordinator, run against the node's lookahead alignment
     * state; its getClass calls fail fast with NullPointerException when that state is null.
     */
    public final class LookaheadDelegate extends OuterNodeHolder
    {
        /**
         * Unlike the outer path, dirty lines during lookahead measuring set lookaheadMeasured and
         * lookaheadPlaced. The root delegate's isMeasuring is set true for the pass and false
         * after it, and the result is also put into cachedAlignmentLines.
         */
        @Override
        public final int getAlignmentLine(AlignmentLine alignmentLine) {
            final LookaheadNode lookaheadAlignment = this.coordinator.job.alignmentStates.lookaheadAlignment;
            lookaheadAlignment.getClass();
            final LayoutStateHolder layoutState = lookaheadAlignment.layoutState;
            final CoroutineJob.LayoutNodeState state = layoutState.state;
            final CoroutineJob.LayoutNodeState measuring = CoroutineJob.LayoutNodeState.LookaheadMeasuring;
            final AlignmentLinesState lines = lookaheadAlignment.alignmentLines;
            if (state == measuring) {
                lines.usedDuringMeasure = true;
                if (lines.dirty) {
                    layoutState.lookaheadMeasured = true;
                    layoutState.lookaheadPlaced = true;
                }
            }
            else {
                lines.queried = true;
            }
            final LayoutScope scope = lookaheadAlignment.getRoot().lookaheadDelegate;
            if (scope != null) {
                scope.isMeasuring = true;
            }
            lookaheadAlignment.layoutChildren();
            final LayoutScope scope2 = lookaheadAlignment.getRoot().lookaheadDelegate;
            if (scope2 != null) {
                scope2.isMeasuring = false;
            }
            final Integer n2 = (Integer) lines.calculatedLines.get(alignmentLine);
            int n;
            if (n2 != null) {
                n = n2;
            }
            else {
                n = Integer.MIN_VALUE;
            }
            this.cachedAlignmentLines.put(n, alignmentLine);
            return n;
        }
        
        /**
         * Forwards placement to the lookahead alignment state.
         */
        @Override
        public final void onPlaced() {
            final LookaheadNode lookaheadAlignment = this.coordinator.job.alignmentStates.lookaheadAlignment;
            lookaheadAlignment.getClass();
            lookaheadAlignment.onNodePlaced();
        }
        
        /**
         * Same steps as the outer measure, using each child's lookahead alignment state in place
         * of its normal one and without substituting constraints.
         */
        @Override
        public final ViewportSize measure(final long constraints) {
            this.setMeasurementConstraints(constraints);
            final LayoutNode coordinator = this.coordinator;
            final NodeVector t = coordinator.job.getAllChildren();
            final Object[] items = t.items;
            final int count = t.count;
            for (int i = 0; i < count; ++i) {
                final LookaheadNode lookaheadAlignment = ((CoroutineJob) items[i]).alignmentStates.lookaheadAlignment;
                lookaheadAlignment.getClass();
                lookaheadAlignment.usageByParent = CoroutineJob.UsageState.NotUsed;
            }
            final CoroutineJob job = coordinator.job;
            final MeasurePolicyHolder policy = job.measurePolicy;
            final LookaheadNode lookaheadAlignment2 = job.alignmentStates.lookaheadAlignment;
            lookaheadAlignment2.getClass();
            final NodeVector t2 = lookaheadAlignment2.children;
            final LayoutStateHolder layoutState = lookaheadAlignment2.layoutState;
            layoutState.layoutNode.getSnapshot();
            List a2;
            if (!lookaheadAlignment2.childrenChanged) {
                a2 = t2.toList();
            }
            else {
                final CoroutineJob layoutNode = layoutState.layoutNode;
                final NodeVector t3 = layoutNode.getAllChildren();
                final Object[] items2 = t3.items;
                for (int count2 = t3.count, j = 0; j < count2; ++j) {
                    final CoroutineJob coroutineJob = (CoroutineJob) items2[j];
                    if (t2.count <= j) {
                        final LookaheadNode lookaheadAlignment3 = coroutineJob.alignmentStates.lookaheadAlignment;
                        lookaheadAlignment3.getClass();
                        t2.add(lookaheadAlignment3);
                    }
                    else {
                        final LookaheadNode lookaheadAlignment4 = coroutineJob.alignmentStates.lookaheadAlignment;
                        lookaheadAlignment4.getClass();
                        final Object[] items3 = t2.items;
                        final Object o = items3[j];
                        items3[j] = lookaheadAlignment4;
                    }
                }
                t2.resize(((NodeVector.VectorList) layoutNode.getSnapshot()).vector.count, t2.count);
                lookaheadAlignment2.childrenChanged = false;
                a2 = t2.toList();
            }
            // applyResult stores the policy's result on this delegate, which is then returned.
            OuterNodeHolder.applyResult(this, policy.measure(this, a2, constraints));
            return this;
        }

        public LookaheadDelegate(LayoutNode coordinator) {
            super(coordinator);
        }
    }
}
