/*
 * A drawable that paints nothing, ignores alpha and color filters and reports itself as
 * translucent. It also exposes the cosine of 45 degrees, about 0.7071, as a constant.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {
    public static final int DEFAULT_INT = 0;
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
