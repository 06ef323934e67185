package unnamed;

import androidx.constraintlayout.core.motion.utils.LinearCurveFit;

/**
 * Straight-line interpolation between the sample rows (CurveInterpolator mode 1): positions are
 * the sample times, values one row per time. CurveInterpolator.create sets the fields; the curve
 * is ConstraintLayout's LinearCurveFit over them, built on first use.
 */
public final class PiecewiseInterpolator extends CurveInterpolator {
    public double[][] values;
    public double[] positions;
    public double[] buffer;
    private LinearCurveFit curve;

    private LinearCurveFit curve() {
        if (curve == null) {
            curve = new LinearCurveFit(positions, values);
        }
        return curve;
    }

    @Override
    public void getDerivatives(double time, double[] out) {
        curve().getPos(time, out);
    }

    @Override
    public void getDerivativesFloat(double time, float[] out) {
        curve().getPos(time, out);
    }

    @Override
    public double getSecondDerivative(double time) {
        return curve().getSlope(time, 0);
    }

    @Override
    public void getSecondDerivatives(double time, double[] out) {
        curve().getSlope(time, out);
    }

    @Override
    public double[] getPositions() {
        return positions;
    }

    @Override
    public double getValue(double time) {
        return curve().getPos(time, 0);
    }
}
