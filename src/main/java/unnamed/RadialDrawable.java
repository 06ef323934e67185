/*
 * Arranges the j() children from i(index) in a ring: onBoundsChange gives each child the same box
 * at the top centre, and h draws each child rotated about the bounds centre.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class RadialDrawable extends f17 {

    @Override
    public final void h(Canvas canvas) {
        for (int index = 0; index < this.j(); index++) {
            d17 child = this.i(index);
            int saveCount = canvas.save();
            // Integer arithmetic: with j() = 4 the angles are 0, 90, 180 and 270 degrees, and
            // restoreToCount keeps rotations from building up between children.
            canvas.rotate((float) (index * 360 / this.j()),
                    (float) this.getBounds().centerX(), (float) this.getBounds().centerY());
            child.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect square = d17.a(bounds);
        // half the width of one child, sized from the circumference split among the children
        int radius = (int) ((double) square.width() * 3.141592653589793
                / 3.5999999046325684 / this.j());
        // For example, width 360 with j() = 10 gives a radius of 31, so each child gets a 62 by 62
        // box centred horizontally.
        int left = square.centerX() - radius;
        int right = square.centerX() + radius;
        for (int index = 0; index < this.j(); index++) {
            d17 child = this.i(index);
            int top = square.top;
            child.f(left, top, right, radius * 2 + top);
        }
    }
}
