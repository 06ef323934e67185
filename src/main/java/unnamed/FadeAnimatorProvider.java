/*
 * Builds a one-second animator with keyframes at 0 and 1 that takes d17.z from 0 to 1 and d17.A
 * from 255 to 0; the constructor first calls g(0.0f).
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FadeAnimatorProvider
        extends xk0 {
    public FadeAnimatorProvider() {
        g(0.0f);
    }

    @Override
    public final ValueAnimator d() {
        float[] fractions = {0.0f, 1.0f};
        e17 builder = new e17(this);
        builder.c(fractions, d17.z, new Float[] {Float.valueOf(0.0f), Float.valueOf(1.0f)});
        builder.d(fractions, d17.A, new Integer[] {255, 0});
        builder.c = 1000;
        builder.b(fractions);
        return builder.a();
    }
}
