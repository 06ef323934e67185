/*
 * Keeps the drawing state (density, layout direction, target sink, packed size) in one mutable
 * DrawParams that DrawContext reads and writes through its owner. drawRect chooses one of two
 * PaintHolders by the spec and creates it on first use. For the non-fill spec it resets the stroke
 * settings, then it syncs color, type and the filter-bitmap flag and passes a rectangle from the
 * origin to the packed size to the current sink's curveTo. Paints are reused across calls, and
 * each property is written only when it differs from the wanted value.
 */
package unnamed;


import androidx.compose.runtime.ValueHolder;
import android.graphics.Paint;

public final class CanvasDrawScope implements TimeSourceHolder {
    public final DrawParams drawParams;
    public final DrawContext drawContext;
    public PaintHolder fillPaint;
    public PaintHolder strokePaint;

    /**
     * Starts with left-to-right layout, the default density, the default sink and a zero size.
     * DrawContext keeps a reference back to this scope and reads drawParams through it on every
     * call.
     */
    public CanvasDrawScope() {
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        DrawParams drawParams = new DrawParams();
        drawParams.density = DefaultDensity.INSTANCE;
        drawParams.layoutDirection = layoutDirection;
        drawParams.canvas = DefaultPathSink.INSTANCE;
        drawParams.size = 0L;
        this.drawParams = drawParams;
        this.drawContext = new DrawContext(this);
    }

    @Override
    public final DrawContext getDrawContext() {
        return this.drawContext;
    }

    @Override
    public final void drawRect(long color, long size, BaseSpec baseSpec) {
        PathSink canvas = this.drawParams.canvas;
        // The origin is fixed at (0,0): int bits 0 decode to 0.0f and both offsets are zero, so
        // right and bottom equal the packed width and height.
        float left = Float.intBitsToFloat(0);
        float top = Float.intBitsToFloat(0);
        float offsetX = Float.intBitsToFloat(0);
        // size packs the width as float bits in the high 32 bits and the height in the low 32
        // bits. For example, (bits(100f) << 32) | bits(50f) gives right 100 and bottom 50.
        float right = Float.intBitsToFloat((int) (size >> 32)) + offsetX;
        float offsetY = Float.intBitsToFloat(0);
        float bottom = Float.intBitsToFloat((int) (size & 4294967295L)) + offsetY;
        PaintHolder paintHolder;
        // FillSpec selects the holder kept in the strokePaint field, which is created once with
        // init(0) and reused afterwards.
        if (Objects2.areEqual(baseSpec, FillSpec.INSTANCE)) {
            paintHolder = this.strokePaint;
            if (paintHolder == null) {
                paintHolder = new PaintHolder();
                paintHolder.init(0);
                this.strokePaint = paintHolder;
            }
        } else {
            // A spec that is neither FillSpec nor EmptyCompatDelegate goes to
            // UnreachableBranch.signal(), and nothing is drawn.
            if (!(baseSpec instanceof EmptyCompatDelegate)) {
                UnreachableBranch.signal();
                return;
            }
            // The EmptyCompatDelegate branch uses the holder in the fillPaint field, which is
            // created once with init(1).
            paintHolder = this.fillPaint;
            if (paintHolder == null) {
                paintHolder = new PaintHolder();
                paintHolder.init(1);
                this.fillPaint = paintHolder;
            }
            Paint paint = paintHolder.paint;
            // Reset stroke width, cap, miter and join to their defaults
            if (paint.getStrokeWidth() != 0.0f) {
                paint.setStrokeWidth(0.0f);
            }
            Paint.Cap strokeCap = paint.getStrokeCap();
            int joinIndex = -1;
            int capIndex;
            if (strokeCap == null) {
                capIndex = -1;
            } else {
                // The cap ordinal is mapped through a lookup table, and a null cap stays -1. Only
                // table values 2 and 3 switch the cap to BUTT; any other value leaves it
                // unchanged.
                capIndex = PaintMappings.WhenMappings.$SwitchMap$android$graphics$Paint$Style[strokeCap.ordinal()];
            }
            if (capIndex != 1 && (capIndex == 2 || capIndex == 3)) {
                paint.setStrokeCap(Paint.Cap.BUTT);
            }
            if (paint.getStrokeMiter() != 0.0f) {
                paint.setStrokeMiter(0.0f);
            }
            Paint.Join strokeJoin = paint.getStrokeJoin();
            if (strokeJoin != null) {
                // The join uses the same mapping: table values 2 and 3 switch it to MITER, while a
                // null join stays -1 and is left as is.
                joinIndex = PaintMappings.WhenMappings.$SwitchMap$android$graphics$Paint$Join[strokeJoin.ordinal()];
            }
            if (joinIndex != 1 && (joinIndex == 2 || joinIndex == 3)) {
                paint.setStrokeJoin(Paint.Join.MITER);
            }
        }
        Paint paint = paintHolder.paint;
        // The paint's color is shifted into the high 32 bits so it can be compared with the packed
        // color. Only on a mismatch is the packed color converted to ARGB and set.
        if (ColorValue.equalsValue(((long) paint.getColor()) << 32, color) == false) {
            paint.setColor(ColorConversions.toArgb(color));
        }
        // The type is checked on every call because the holder persists between calls; it is set
        // to 3 only when it differs.
        if (paintHolder.type != 3) {
            paintHolder.setType(3);
        }
        if (!paint.isFilterBitmap()) {
            paint.setFilterBitmap(true);
        }
        // The sink was read from drawParams at the start of this call, so a canvas swapped through
        // DrawContext.setCanvas takes effect on the next draw.
        canvas.curveTo(left, top, right, bottom, paintHolder);
    }

    @Override
    public final float getDensity() {
        // Density and font scale delegate to whichever density source drawParams holds at call
        // time.
        return this.drawParams.density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.drawParams.density.getFontScale();
    }

    /**
     * Value class for the drawing state. equals compares all four fields, using Objects2.areEqual
     * for density and canvas and identity for the layoutDirection enum.
     */
    public static final class DrawParams {
        public TimedSource density;
        public LayoutDirection layoutDirection;
        public PathSink canvas;
        public long size;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DrawParams)) {
                return false;
            }
            DrawParams drawParams = (DrawParams) obj;
            if (!Objects2.areEqual(this.density, drawParams.density)) {
                return false;
            }
            if (this.layoutDirection != drawParams.layoutDirection) {
                return false;
            }
            if (!Objects2.areEqual(this.canvas, drawParams.canvas)) {
                return false;
            }
            return this.size == drawParams.size;
        }

        @Override
        public final int hashCode() {
            // Computed as ((density*31 + layoutDirection)*31 + canvas)*31 + Long.hashCode(size).
            // hashCode is called directly on density, layoutDirection and canvas, so all three
            // must be non-null.
            int hashCode = (this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31;
            long j = this.size;
            return Long.hashCode(j) + hashCode;
        }

        @Override
        public final String toString() {
            long j = this.size;
            StringBuilder builder = new StringBuilder("DrawParams(density=");
            builder.append(this.density);
            builder.append(", layoutDirection=");
            builder.append(this.layoutDirection);
            builder.append(", canvas=");
            builder.append(this.canvas);
            builder.append(", size=");
            // size is printed through PackedSize.formatPackedSize, not as a raw long.
            builder.append((Object) PackedSize.formatPackedSize(j));
            builder.append(')');
            return builder.toString();
        }
    }

    /**
     * Each getter and setter reads or writes owner.drawParams, so a change is seen at once by
     * drawRect and by any other holder of the same scope.
     */
    public static final class DrawContext {
        public ValueHolder drawScope;
        public final CanvasDrawScope owner;

        public DrawContext(CanvasDrawScope owner) {
            this.owner = owner;
        }

        public final PathSink getCanvas() {
            return this.owner.drawParams.canvas;
        }

        public final TimedSource getDensity() {
            return this.owner.drawParams.density;
        }

        public final LayoutDirection getLayoutDirection() {
            return this.owner.drawParams.layoutDirection;
        }

        public final long getSize() {
            return this.owner.drawParams.size;
        }

        public final void setCanvas(PathSink canvas) {
            this.owner.drawParams.canvas = canvas;
        }

        public final void setDensity(TimedSource density) {
            this.owner.drawParams.density = density;
        }

        public final void setLayoutDirection(LayoutDirection layoutDirection) {
            this.owner.drawParams.layoutDirection = layoutDirection;
        }

        public final void setSize(long size) {
            this.owner.drawParams.size = size;
        }
    }
}
