/*
 * Piecewise curve on a double driven by seven CurveParams coefficients: a power branch, (x -
 * f)^(1/a) - c divided by b, at or above e times d, and a linear branch, (x - g) / d, below it.
 */
package unnamed;

public final class InverseTransferFunction implements DoubleUnaryFunction {
    public final CurveParams params;


    public InverseTransferFunction(CurveParams params) {
        super();
        this.params = params;
    }


    @Override
    public final double applyDouble(double x) {
        CurveParams params = this.params;
        double b = params.b;
        double c = params.c;
        double d = params.d;
        double e = params.e;
        double f = params.f;
        double g = params.g;
        double a = params.a;
        return x >= e * d ? (Math.pow(x - f, 1.0 / a) - c) / b : (x - g) / d;
    }
}
