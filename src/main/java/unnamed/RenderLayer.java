/*
 * Contract for a drawable layer. Content is captured through record, whose block receives a
 * PathSink and a ValueHolder, and is replayed into a canvas holder with drawLayer. Position, size
 * and offsets are passed as single long values.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public interface RenderLayer {
    public void setClipToOutline(final FloatRect kRect, final boolean clipToOutline);

    public void setColorFilter(final ColorFilterSpec colorFilter);

    public long mapOffset(final long offset, final boolean inverse);

    public void setPosition(final long x_y);

    public void destroy();

    public void drawLayer(final PathSink canvasHolder, final ValueHolder density);

    public void record(final Function2<? super PathSink, ? super ValueHolder, Unit> block, final ResultProvider<Unit> completion);

    public void setSize(final long n);

    public float[] getUnderlyingMatrix_sQKQjiQ();

    public void discardDisplayList();

    void invalidate();
}
