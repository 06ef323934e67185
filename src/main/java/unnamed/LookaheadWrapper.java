/*
 * Layout node that runs a modifier's measure, place and draw around a wrapped child node, with an
 * optional lookahead pass. The inner LookaheadDelegate measures first, through the wrapped node's
 * own lookahead delegate, and records its constraints in lookaheadConstraints. measure then either
 * reuses those constraints in lookahead mode or, when a LookaheadHelper exists, asks the provider
 * for a lookahead measurement and may report the lookahead size instead. place hands placingNow
 * and a lookaheadCheck flag to the wrapped node only while the placer runs. When a delegate
 * exists, alignment lines come from its cache.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.layout.MeasureResult;

public final class LookaheadWrapper extends LayoutNode {
    /**
     * Shared paint for the layout-bounds outline that draw adds when the owner shows layout
     * bounds; the static block builds it once with a 1-pixel stroke.
     */
    public static final PaintHolder BOUNDS_PAINT;
    /**
     * Constraints from the last LookaheadDelegate.measure; null until that runs, and measure fails
     * in lookahead mode while this is still null.
     */
    public Constraints lookaheadConstraints;
    public Modifier modifier;
    /**
     * measure's helper path and SizedMeasureResult both require this to be non-null.
     */
    public LookaheadDelegate lookaheadDelegate;
    /**
     * Set only while the modifier's node has flag bit 0x200; in that case the modifier itself is
     * the LookaheadProvider.
     */
    public LookaheadHelper lookaheadHelper;



    static {
        PaintHolder paint = new PaintHolder();
        long defaultColor = ColorValues.DEFAULT_COLOR;
        paint.paint.setColor(ExceptionSuppressor.toColor(defaultColor));
        paint.paint.setStrokeWidth(1.0f);
        paint.setStyle(1);
        BOUNDS_PAINT = paint;
    }

    public LookaheadWrapper(CoroutineJob job, Modifier modifier) {
        super(job);
        this.modifier = modifier;
        LookaheadDelegate delegate;
        // A delegate is created here only for a job with a parent; otherwise it stays null until
        // ensureLookaheadDelegate.
        if (job.parent != null) {
            delegate = new LookaheadDelegate();
        } else {
            delegate = null;
        }
        this.lookaheadDelegate = delegate;
        LookaheadHelper helper;
        // Flag bit 0x200 marks a modifier that can be cast to LookaheadProvider; updateModifier
        // repeats the same test.
        if ((modifier.getNode().flags & 0x200) != 0) {
            helper = new LookaheadHelper(this, (LookaheadProvider) modifier);
        } else {
            helper = null;
        }
        this.lookaheadHelper = helper;
    }

    @Override
    public final void draw(PathSink sink, ValueHolder constraints) {
        LayoutNode wrapped = this.wrapped;
        wrapped.getClass();
        // The wrapped node is drawn first, so the bounds outline lands on top of it.
        wrapped.drawNode(sink, constraints);

        if (OwnerAccess.of(this.job).getShowLayoutBounds()) {
            LayoutNode w2 = this.wrapped;
            if (w2 != null) {
                long selfSize = this.size;
                long w2Size = w2.size;
                boolean sizeSame = PackedSize2.sameValue(selfSize, w2Size);
                boolean offsetZero = PackedUtil.isZero(w2.measuredOffset, 0L);
                // The outline is drawn only when this node differs from the wrapped one, either in
                // size or through a non-zero offset.
                if (!sizeSame || !offsetZero) {
                    long size = this.size;
                    // Size packs the width in the high 32 bits and the height in the low 32. A 100
                    // by 40 node gives right 99.5 and bottom 39.5, insetting by half the 1-pixel
                    // stroke.
                    float right = (int)(size >> 32) - 0.5f;
                    float bottom = (int)(size & 0xFFFFFFFFL) - 0.5f;
                    sink.curveTo(0.5f, 0.5f, right, bottom, BOUNDS_PAINT);
                }
            }
        }
    }

    @Override
    public final void place(long position, float zIndex, Function1<? super LayerProperties, Unit> layerBlock) {
        super.place(position, zIndex, layerBlock);

        // Once placedOnce is set, the lookahead check and the placer run below are skipped.
        if (this.placedOnce) {
            return;
        }

        this.measureIfNeeded();
        LayoutNode wrapped = this.wrapped;
        wrapped.getClass();

        LookaheadHelper helper = this.lookaheadHelper;
        if (helper != null) {
            this.lookaheadDelegate.getClass();
            boolean sameLookaheadSize;
            // lookaheadCheck ends up true only when no new lookahead was needed and both this node
            // and the wrapped node match their lookahead sizes. For example, 100x40 everywhere
            // gives true, while any mismatch gives false.
            if (!helper.needsLookahead) {
                long selfSize = this.size;
                OuterNodeHolder delegate = this.lookaheadDelegate;
                PackedSize2 delegateSize;
                if (delegate != null) {
                    delegateSize = new PackedSize2(delegate.lookaheadSize());
                } else {
                    delegateSize = null;
                }
                if (PackedSize2.matches(selfSize, delegateSize)) {
                    // Same size, and wrapped has same size in lookahead
                    long wrappedSize = wrapped.size;
                    OuterNodeHolder wrappedDelegate = wrapped.getLookaheadDelegate();
                    PackedSize2 wrappedLookaheadSize = null;
                    if (wrappedDelegate != null) {
                        wrappedLookaheadSize = new PackedSize2(wrappedDelegate.lookaheadSize());
                    }
                    sameLookaheadSize = PackedSize2.matches(wrappedSize, wrappedLookaheadSize);
                } else {
                    sameLookaheadSize = false;
                }
            } else {
                sameLookaheadSize = false;
            }
            wrapped.lookaheadCheck = sameLookaheadSize;
        }

        // Both flags reach the wrapped node only for the placer run and are reset to false
        // afterwards, so a later placement sees them only if they are set again.
        wrapped.placingNow = this.placingNow;
        this.getPlacer().run();
        wrapped.placingNow = false;
        wrapped.lookaheadCheck = false;
    }

    @Override
    public final int getAlignmentLine(AlignmentLine alignmentLine) {
        LookaheadDelegate delegate = this.lookaheadDelegate;
        // With a delegate, only values cached by LookaheadDelegate.getAlignmentLine are returned,
        // and a line never cached yields Integer.MIN_VALUE; without one, the line is calculated
        // directly.
        if (delegate != null) {
            LineValueMap lines = delegate.alignmentLines;
            int idx = lines.indexOf(alignmentLine);
            return idx >= 0 ? lines.values[idx] : Integer.MIN_VALUE;
        }
        return AlignmentCalculator.calculate(this, alignmentLine);
    }

    public final void updateModifier(Modifier newModifier) {
        // An equal modifier leaves the helper untouched. A changed one with flag 0x200 reuses any
        // existing helper and only swaps its provider; otherwise the helper is dropped.
        if (!newModifier.equals(this.modifier)) {
            if ((newModifier.getNode().flags & 0x200) != 0) {
                LookaheadProvider provider = (LookaheadProvider) newModifier;
                LookaheadHelper helper = this.lookaheadHelper;
                if (helper != null) {
                    helper.provider = provider;
                } else {
                    helper = new LookaheadHelper(this, provider);
                }
                this.lookaheadHelper = helper;
            } else {
                this.lookaheadHelper = null;
            }
        }
        // The new modifier is stored whether or not it was equal.
        this.modifier = newModifier;
    }

    @Override
    public final void ensureLookaheadDelegate() {
        LookaheadDelegate delegate = this.lookaheadDelegate;
        // The delegate is created once; later calls keep it along with its cached alignment lines.
        if (delegate == null) {
            delegate = new LookaheadDelegate();
            this.lookaheadDelegate = delegate;
        }
    }

    @Override
    public final OuterNodeHolder getLookaheadDelegate() {
        return this.lookaheadDelegate;
    }

    @Override
    public final NodeModifier.PointerInputNode getModifierInfo() {
        return this.modifier.getNode();
    }

    @Override
    public final ViewportSize measure(long constraints) {
        PackedSize2 packedSize = null;
        MeasureResult result;
        // In lookahead mode the incoming constraints are ignored in favour of those recorded by
        // LookaheadDelegate.measure, so that measure has to run first.
        if (this.lookaheadMode) {
            Constraints lookaheadConstraints = this.lookaheadConstraints;
            if (lookaheadConstraints == null) {
                WebPushErrorConsumer.fail("Lookahead constraints cannot be null in approach pass.");
                return null;
            }
            constraints = lookaheadConstraints.value;
        }

        this.updateConstraints(constraints);

        LookaheadHelper helper = this.lookaheadHelper;
        if (helper != null) {
            LookaheadProvider provider = helper.provider;
            OuterNodeHolder delegate = helper.owner.lookaheadDelegate;
            delegate.getClass();
            // The helper's owner must already have a lookahead delegate here, or this dereference
            // throws.
            delegate.prepare();

            // needsLookahead is false only when the provider asks for no remeasure and the
            // constraints equal the recorded ones. With recorded C and incoming C it is false;
            // with incoming D, or with nothing recorded, it is true.
            boolean needsRemeasure = provider.isRemeasureNeeded();
            boolean sameConstraints = false;
            if (!needsRemeasure) {
                Constraints lookaheadConstraints = this.lookaheadConstraints;
                if (lookaheadConstraints != null && constraints == lookaheadConstraints.value) {
                    sameConstraints = true;
                }
            }
            helper.needsLookahead = !sameConstraints;

            // Without a new lookahead, the wrapped node is measured in lookahead mode during the
            // provider call; the flag is cleared right after in either case.
            if (!helper.needsLookahead) {
                LayoutNode wrapped = this.wrapped;
                wrapped.getClass();
                wrapped.lookaheadMode = true;
            }

            this.wrapped.getClass();
            result = provider.measureLookahead();
            LayoutNode wrapped = this.wrapped;
            wrapped.getClass();
            wrapped.lookaheadMode = false;

            boolean sizeUnchanged = false;
            int width = result.getWidth();
            ViewportSize lookaheadDelegate = this.lookaheadDelegate;
            lookaheadDelegate.getClass();
            // sizeUnchanged holds only when both the result's width and its height equal the
            // delegate's.
            if (width == lookaheadDelegate.width) {
                int height = result.getHeight();
                ViewportSize lookaheadDelegate2 = this.lookaheadDelegate;
                lookaheadDelegate2.getClass();
                sizeUnchanged = height == lookaheadDelegate2.height;
            }

            // Report the lookahead size while the wrapped node keeps its lookahead size
            if (!helper.needsLookahead) {
                ViewportSize wrappedPlaceable = this.wrapped;
                wrappedPlaceable.getClass();
                long wrappedSize = wrappedPlaceable.size;
                LayoutNode wrappedNode = this.wrapped;
                wrappedNode.getClass();
                OuterNodeHolder wrappedDelegate = wrappedNode.getLookaheadDelegate();
                if (wrappedDelegate != null) {
                    packedSize = new PackedSize2(wrappedDelegate.lookaheadSize());
                }
                // The result is wrapped only if the wrapped node matches its lookahead size and
                // this result differs from the delegate; the wrapper reports the delegate's size
                // but keeps the original placement and alignment lines.
                if (PackedSize2.matches(wrappedSize, packedSize) && !sizeUnchanged) {
                    result = new SizedMeasureResult(result, this);
                }
            }
        } else {
            // Without a helper, the modifier measures the wrapped node directly with the given
            // constraints.
            Modifier currentModifier = this.modifier;
            LayoutNode wrapped = this.wrapped;
            wrapped.getClass();
            result = currentModifier.measure(this, wrapped, constraints);
        }

        this.setMeasureResult(result);
        this.notifyAfterMeasure();

        return this;
    }

    /**
     * Lookahead-pass measurable for the outer wrapper; it records the constraints that the
     * wrapper's lookahead-mode measure later reuses.
     */
    public final class LookaheadDelegate extends OuterNodeHolder {
        public LookaheadDelegate() {
            super(LookaheadWrapper.this);
        }

        @Override
        public final int getAlignmentLine(AlignmentLine alignmentLine) {
            // Each calculated value is cached in alignmentLines, which is where the outer
            // getAlignmentLine reads from.
            int calculated = AlignmentCalculator.calculate(this, alignmentLine);
            this.alignmentLines.put(calculated, alignmentLine);
            return calculated;
        }

        @Override
        public final ViewportSize measure(long constraints) {
            this.updateConstraints(constraints);

            Constraints newConstraints = new Constraints(constraints);
            LookaheadWrapper wrapper = LookaheadWrapper.this;
            // Storing these lets the outer measure reuse them in lookahead mode and compare
            // against them when it decides needsLookahead.
            wrapper.lookaheadConstraints = newConstraints;

            Modifier currentModifier = wrapper.modifier;
            LayoutNode wrapped = wrapper.wrapped;
            wrapped.getClass();
            // The modifier measures against the wrapped node's lookahead delegate, which must
            // exist.
            OuterNodeHolder inner = wrapped.getLookaheadDelegate();
            inner.getClass();

            MeasureResult result = currentModifier.measure(this, inner, constraints);
            OuterNodeHolder.setResult(this, result);
            return this;
        }
    }
}
