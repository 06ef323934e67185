package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Wraps the android Paint that the layout and draw-scope code share: style 0 fills, 1 strokes;
 * type is the blend mode (3 draws source over).
 */
public final class PaintHolder {
    private static final PorterDuff.Mode[] BLEND_MODES = {
            PorterDuff.Mode.CLEAR, PorterDuff.Mode.SRC, PorterDuff.Mode.DST, PorterDuff.Mode.SRC_OVER,
            PorterDuff.Mode.DST_OVER, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.DST_IN, PorterDuff.Mode.SRC_OUT,
            PorterDuff.Mode.DST_OUT, PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.DST_ATOP, PorterDuff.Mode.XOR,
            PorterDuff.Mode.ADD};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int type = 3;

    public void init(int style) {
        setStyle(style);
    }

    public void setStyle(int style) {
        paint.setStyle(style == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public void setType(int blendMode) {
        type = blendMode;
        if (blendMode >= 0 && blendMode < BLEND_MODES.length) {
            paint.setXfermode(new PorterDuffXfermode(BLEND_MODES[blendMode]));
        }
    }
}
