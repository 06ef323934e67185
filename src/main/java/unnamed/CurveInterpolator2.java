/*
 * Maps a position through a curve built from sorted key points, then shapes the result with a
 * periodic waveform chosen by curveType. addKeyPoint keeps times and values sorted in step and
 * replaces offsets with a zeroed array of the new length. interpolate clamps the position to 0..1
 * and integrates the piecewise-linear values up to it, adding offsets as the running total at the
 * lower key. getValue adds a phase before applying the waveform.
 */
package unnamed;

import java.util.Arrays;

public final class CurveInterpolator2 {
    public MonotoneSpline customCurve;
    public int curveType;
    public double[] offsets;
    public double[] times;
    public float[] values;

    public final void addKeyPoint(double time, float value) {
        int length = this.values.length + 1;
        int index = Arrays.binarySearch(this.times, time);
        // binarySearch returns -(insertion point) - 1 on a miss, so this recovers the insertion
        // point; for a time already present, the new point goes at the found index, ahead of the
        // existing one.
        if (index < 0) {
            index = -index - 1;
        }
        this.times = Arrays.copyOf(this.times, length);
        this.values = Arrays.copyOf(this.values, length);
        this.offsets = new double[length];
        double[] timeArray = this.times;
        System.arraycopy(timeArray, index, timeArray, index + 1, length - index - 1);
        System.arraycopy(this.values, index, this.values, index + 1, length - index - 1);
        this.times[index] = time;
        this.values[index] = value;
    }

    // Integral of the piecewise-linear value curve up to the given position
    public final double interpolate(double position) {
        if (position < 0.0d) {
            position = 0.0d;
        } else if (position > 1.0d) {
            position = 1.0d;
        }
        int index = Arrays.binarySearch(this.times, position);
        if (index > 0) {
            return 1.0d;
        }
        if (index == 0) {
            return 0.0d;
        }
        // On a miss, -index is the insertion point plus one, so upper is the first key after
        // position and lower is the one before it; position 0.3 in times {0, 0.5, 1} gives index
        // -2, upper 1 and lower 0.
        int insertion = -index;
        int upper = insertion - 1;
        float upperValue = this.values[upper];
        int lower = insertion - 2;
        float lowerValue = this.values[lower];
        double[] timeArray = this.times;
        double upperTime = timeArray[upper];
        double lowerTime = timeArray[lower];
        double slope = (upperValue - lowerValue) / (upperTime - lowerTime);
        // With the value 1 at both keys the slope is 0, so this reduces to position - lowerTime
        // plus offsets[lower].
        return (position * position - lowerTime * lowerTime) * slope / 2.0d + ((position - lowerTime) * (lowerValue - slope * lowerTime) + this.offsets[lower]);
    }

    public final double getValue(double position, double phase) {
        double interpolate = interpolate(position) + phase;
        switch (this.curveType) {
            case 1:
                return Math.signum(0.5d - (interpolate % 1.0d));
            case 2:
                return 1.0d - Math.abs((((4.0d * interpolate) + 1.0d) % 4.0d) - 2.0d);
            case 3:
                return (((2.0d * interpolate) + 1.0d) % 2.0d) - 1.0d;
            case 4:
                return 1.0d - (((2.0d * interpolate) + 1.0d) % 2.0d);
            case 5:
                return Math.cos(interpolate * 6.283185307179586d);
            case 6:
                double abs = 1.0d - Math.abs(((interpolate * 4.0d) % 4.0d) - 2.0d);
                return 1.0d - (abs * abs);
            case 7:
                return this.customCurve.getValue(interpolate % 1.0d);
            default:
                return Math.sin(6.283185307179586d * interpolate);
        }
    }

    @Override
    public final String toString() {
        return "pos =" + Arrays.toString(this.times) + " period=" + Arrays.toString(this.values);
    }
}
