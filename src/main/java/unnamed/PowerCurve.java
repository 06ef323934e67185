/*
 * Maps t to t raised to 1/exponent, with negative t clamped to 0; exponent 2 turns 4 into 2.
 */
package unnamed;

public final class PowerCurve implements DoubleUnaryFunction {
    public final double exponent;

    public PowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double applyAsDouble(double t) {
        if (t < 0.0d) {
            t = 0.0d;
        }
        return Math.pow(t, 1.0d / this.exponent);
    }
}
