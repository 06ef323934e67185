/*
 * Evaluates a two-part curve: lowSlope * x below threshold, and (scale * x + offset) raised to
 * exponent from threshold up; e.g. scale 2, offset 1, exponent 2 and threshold 0.5 give 9 at x 1.
 */
package unnamed;

public final class PiecewiseCurve implements DoubleUnaryFunction {

    public final CurveParams curve;

    public PiecewiseCurve(CurveParams curve) {
        this.curve = curve;
    }

    @Override
    public double applyDouble(double x) {
        CurveParams curve = this.curve;
        double scale = curve.scale;
        double offset = curve.offset;
        double lowSlope = curve.lowSlope;
        double threshold = curve.threshold;
        double exponent = curve.exponent;
        if (x >= threshold) {
            double d2 = (scale * x) + offset;
            return Math.pow(d2, exponent);
        } else {
            return lowSlope * x;
        }
    }
}
