/*
 * Drag shadow whose picture comes from a draw block and whose size is packed into one long.
 * onDrawShadow lends a fresh CanvasDrawScope the host as density, left-to-right layout, a wrapper
 * around the platform canvas and the packed size. It runs the block between begin and end, then
 * puts the previous draw params back. onProvideShadowMetrics unpacks the same long into a pixel
 * size and centers the touch point.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public final class DownloadDragShadowBuilder extends View.DragShadowBuilder {
    public final ViewHost view;
    public final long dragData;
    public final Function1<TimeSourceHolder, Unit> drawBlock;

    public DownloadDragShadowBuilder(ViewHost view, long dragData, Function1 bloc) {
        this.view = view;
        this.dragData = dragData;
        this.drawBlock = bloc;

    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        CanvasDrawScope drawScope = new CanvasDrawScope();
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        StateValue canvasthis = new StateValue();
        canvasthis.canvas = canvas;
        // The scope's current density, direction, canvas and size are saved here and restored
        // after the block, leaving the scope as it was.
        CanvasDrawScope.DrawParams drawParams = drawScope.drawParams;
        TimedSource previousDensity = drawParams.density;
        LayoutDirection previousLayoutDirection = drawParams.layoutDirection;
        PathSink previousCanvas = drawParams.canvas;
        long previousSize = drawParams.size;
        drawParams.density = this.view;
        drawParams.layoutDirection = layoutDirection;
        drawParams.canvas = canvasthis;
        // dragData serves as the draw size as well as the shadow metrics.
        drawParams.size = this.dragData;
        canvasthis.begin();
        this.drawBlock.invoke(drawScope);
        canvasthis.end();
        drawParams.density = previousDensity;
        drawParams.layoutDirection = previousLayoutDirection;
        drawParams.canvas = previousCanvas;
        drawParams.size = previousSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point size, Point touch) {
        long data = this.dragData;
        // The high 32 bits hold the width's float bits and the low 32 bits the height's; for
        // example, 0x4348000043480000 unpacks to 200.0 by 200.0.
        float width = Float.intBitsToFloat((int)(data >> 32));
        ViewHost host = this.view;
        float height = Float.intBitsToFloat((int)(data & 4294967295L));
        // Each dimension is divided by the host density before being passed to toPx.
        size.set(host.toPx(width / host.getDensity()), this.view.toPx(height / this.view.getDensity()));
        // The touch point is the shadow's center; integer division floors odd sizes, so 201 gives
        // 100.
        touch.set(size.x / 2, size.y / 2);
    }
}
