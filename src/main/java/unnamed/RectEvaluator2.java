/*
 * Interpolates each edge of a Rect linearly between the start and end values for animations.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator2 implements TypeEvaluator {
    // reused for every result when set, otherwise a new Rect is returned
    public Rect cachedRect;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        int left = start.left;
        // The delta times the fraction is truncated toward zero: left 0 to 100 at 0.25 gives 25,
        // and left 10 to 5 at 0.5 gives 10 + (int) -2.5 = 8.
        int newLeft = left + ((int) ((end.left - left) * fraction));
        int top = start.top;
        int newTop = top + ((int) ((end.top - top) * fraction));
        int right = start.right;
        int newRight = right + ((int) ((end.right - right) * fraction));
        int bottom = start.bottom;
        int newBottom = bottom + ((int) ((end.bottom - bottom) * fraction));
        Rect cached = this.cachedRect;
        if (cached == null) {
            return new Rect(newLeft, newTop, newRight, newBottom);
        }
        cached.set(newLeft, newTop, newRight, newBottom);
        return this.cachedRect;
    }
}
