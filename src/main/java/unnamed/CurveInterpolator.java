/*
 * Builds a curve interpolator from sample positions x and per-sample value rows y, picking the
 * implementation by mode. It also declares the queries every implementation answers: values, first
 * and second derivatives, and the sample positions. Mode 0 gives a MonotoneSpline. Mode 2, or a
 * single sample, gives a constant curve that holds the first row. Any other mode gives a
 * PiecewiseInterpolator that shares the given arrays.
 */
package unnamed;

public abstract class CurveInterpolator
{
    public static CurveInterpolator create(int interpolatorMode, double[] x, double[][] y) {
        CurveInterpolator interpolator;
        // A single sample has nothing to interpolate between, so the mode is forced to the
        // constant case; for example, x = {0.5} with mode 0 still yields a ConstantInterpolator.
        if (x.length == 1) {
            interpolatorMode = 2;
        }
        if (interpolatorMode == 0) {
            interpolator = new MonotoneSpline(x, y);
        }
        else if (interpolatorMode != 2) {
            final PiecewiseInterpolator pwcInterpolator = new PiecewiseInterpolator();
            final int len = y[0].length;
            pwcInterpolator.values = y;
            pwcInterpolator.positions = x;
            // The scratch buffer is sized to the row width read from y[0], so y must have at least
            // one row or this branch throws.
            pwcInterpolator.buffer = new double[len];
            if (len > 2) {
                double lasty = 0.0;
                for (int i = 0; i < x.length; ++i) {
                    final double d = y[i][0];
                    if (i > 0) {
                        Math.hypot(d - lasty, d - lasty);
                    }
                    lasty = d;
                }
            }
            interpolator = pwcInterpolator;
        }
        else {
            final double t = x[0];
            final double[] v = y[0];
            final ConstantInterpolator cInterpolator = new ConstantInterpolator();
            // Keeps only the first position and the first row; with mode 2 and several samples,
            // the remaining samples are dropped.
            cInterpolator.value = t;
            cInterpolator.values = v;
            interpolator = cInterpolator;
        }
        return interpolator;
    }

    public abstract void getDerivatives(double time, double[] out);

    public abstract void getDerivativesFloat(double time, float[] out);

    public abstract double getSecondDerivative(double time);

    public abstract void getSecondDerivatives(double time, double[] out);

    public abstract double[] getPositions();

    public abstract double getValue(double time);

    public static final class ConstantInterpolator extends CurveInterpolator
    {
        public double value;
        public double[] values;

        @Override
        public final double getValue(double time) {
            // Ignores time and returns the first component of the held row, since the curve does
            // not vary.
            return values[0];
        }

        @Override
        public final void getDerivatives(double time, double[] out) {
            double[] values;
            values = this.values;
            // out must be at least as long as values, or arraycopy throws.
            System.arraycopy(values, 0, out, 0, values.length);
        }

        @Override
        public final void getDerivativesFloat(double time, float[] out) {
            int i = 0;
            while (true) {
                double[] values = this.values;
                if (i >= values.length) {
                    return;
                }
                out[i] = (float)values[i];
                ++i;
            }
        }

        @Override
        public final double getSecondDerivative(double x) {
            return 0.0;
        }

        @Override
        public final void getSecondDerivatives(double x, double[] out) {
            int i = 0;
            while (true) {
                final double[] values = this.values;
                if (i >= values.length) {
                    return;
                }
                out[i] = 0.0;
                ++i;
            }
        }

        @Override
        public final double[] getPositions() {
            return new double[] { this.value };
        }
    }
}
