package anim;

import android.view.animation.Interpolator;

/** Eases a move: slow start, fast middle, slow end (a half cosine). */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
