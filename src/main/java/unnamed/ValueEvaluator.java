/*
 * Base for evaluators that compute a float from a font ratio and two DensityInfo values, using a
 * mapper over an entry and a float. The no-argument constructor always throws.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class ValueEvaluator {
    public final Function2<FontScaleTable.Entry, Float, Float> mapper;

    public ValueEvaluator(Function2<FontScaleTable.Entry, Float, Float> foldFunction) {
        this.mapper = foldFunction;
    }

    public abstract float evaluate(float viewFontRatio, DensityInfo target, DensityInfo actual);

    public ValueEvaluator() {
        throw new NullPointerException();
    }
}
