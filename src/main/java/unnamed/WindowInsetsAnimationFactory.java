/*
 * Builds a WindowInsetsAnimation from an inset type mask, an interpolator and a duration in
 * milliseconds; the constructor needs API level 30.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation create(int mask, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(mask, interpolator, duration);
    }
}
