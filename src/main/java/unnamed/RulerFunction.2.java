package unnamed;

public final class RulerFunction extends LambdaBase implements FoldFunction {
    final RouteEntry[] rulers;

    /**
     * The boolean passed to applyRulers is always true.
     */
    public final Float invoke(ViewportSize.Bounds bounds, float f) {
        return RulerUtils.applyRulers(bounds, true, this.rulers, f);
    }

    public RulerFunction(RouteEntry[] rulerArr) {
        super(2);
        this.rulers = rulerArr;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number. It is narrowed to float.
        return invoke((ViewportSize.Bounds) obj, ((Number) obj2).floatValue());
    }
}
