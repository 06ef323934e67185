package unnamed;

public abstract class ValueEvaluator {
    public final FoldFunction<FontScaleTable.Entry, Float, Float> mapper;

    public ValueEvaluator(FoldFunction<FontScaleTable.Entry, Float, Float> foldFunction) {
        this.mapper = foldFunction;
    }

    public abstract float evaluate(float viewFontRatio, DensityInfo target, DensityInfo actual);

    /**
     * This constructor always throws, so a working instance must be given a mapper.
     */
    public ValueEvaluator() {
        throw new NullPointerException();
    }
}
