/*
 * Animator evaluator that interpolates float arrays element by element and writes into one reused
 * result array.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    /**
     * Must be set before evaluate runs; its length decides how many elements are read, so both
     * inputs need at least that length.
     */
    public float[] result;

    @Override
    public final float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] array = startValue;
        float[] array2 = endValue;
        float[] x = this.result;
        for (int i = 0; i < x.length; i++) {
            float startX = array[i];
            x[i] = FloatUtils.scaleAndOffset(array2[i], startX, fraction, startX);
        }
        return x;
    }
}
