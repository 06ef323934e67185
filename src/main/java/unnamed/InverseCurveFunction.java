/*
 * Inverts a piecewise curve described by CurveParams, with one power segment and one linear
 * segment.
 */
package unnamed;

public final class InverseCurveFunction implements DoubleUnaryFunction {
    public final CurveParams params;

    public InverseCurveFunction(CurveParams curveParams) {
        this.params = curveParams;
    }

    @Override
    public final double applyDouble(double d) {
        CurveParams curveParams = this.params;
        double d2 = curveParams.b;
        double d3 = curveParams.c;
        double d4 = curveParams.d;
        double d5 = curveParams.e;
        double d6 = curveParams.a;
        // Inputs at or above d·e take the power branch, (x^(1/a) − c) / b; smaller inputs take the
        // linear branch, x / d.
        if (d >= d4 * d5) {
            return (Math.pow(d, 1.0d / d6) - d3) / d2;
        }
        return d / d4;
    }
}
