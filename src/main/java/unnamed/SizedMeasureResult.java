/*
 * Measure result that forwards placement, alignment lines and rulers to a delegate while reporting
 * its own width and height. LookaheadWrapper.measure uses it so that the reported size equals its
 * lookahead delegate's size.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.ui.layout.MeasureResult;

public final class SizedMeasureResult implements MeasureResult {
    public final MeasureResult delegate;
    public final int width;
    public final int height;

    /**
     * The wrapper's lookahead delegate must be non-null, or the getClass checks throw; its size is
     * copied once here and not tracked afterwards.
     */
    public SizedMeasureResult(MeasureResult delegate, LookaheadWrapper wrapper) {
        this.delegate = delegate;

        ViewportSize lookaheadDelegate = wrapper.lookaheadDelegate;
        lookaheadDelegate.getClass();
        this.width = lookaheadDelegate.width;

        ViewportSize lookaheadDelegate2 = wrapper.lookaheadDelegate;
        lookaheadDelegate2.getClass();
        this.height = lookaheadDelegate2.height;
    }

    @Override
    public final void placeChildren() {
        this.delegate.placeChildren();
    }

    @Override
    public final Map<AlignmentLine, Integer> getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override
    public final Function1<PropertySink, Unit> getRulers() {
        return this.delegate.getRulers();
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
