/*
 * Applies the cubic Bezier ease curve with control points (0.25, 0.1) and (0.25, 1) through one
 * shared PathInterpolator.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class EaseInterpolator implements Interpolator {
    public static final PathInterpolator EASE = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    @Override
    public float getInterpolation(float x) {
        return EASE.getInterpolation(x);
    }
}
