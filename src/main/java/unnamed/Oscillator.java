/*
 * Holds keyframe points for one animated value, plus a selectable periodic wave. Callers add
 * points with addPoint and then call build. build sorts the points by time, keeps one point per
 * time and hands the scaled times and their three values to CurveInterpolator.create. waveValue
 * maps a position to the wave chosen by waveType. pointTimes and pointValues must be allocated
 * before addPoint, since it writes at pointCount without growing them.
 */
package unnamed;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

public abstract class Oscillator {
    public String label;
    public int pointCount;
    /**
     * Parallel to pointValues: index i in both arrays is one point, and build swaps them together.
     */
    public int[] pointTimes;
    /**
     * Each row holds the frame position, the value and the custom period, in that order.
     */
    public float[][] pointValues;
    public float progress;
    public CurveInterpolator curve;
    /**
     * Only raised by addPoint, never lowered, so the largest type passed in wins.
     */
    public int waveType;
    public float[] pendingValues;
    public long lastUpdateTime;
    public boolean finalized;

    public final float waveValue(float position) {
        switch (this.waveType) {
            // Type 0 and any unknown type give a sine with period 1, so a position of 0.25 gives
            // 1.
            case 0:
            default:
                return (float) Math.sin(position * 6.2831855f);
            case 1:
                // Gives only -1, 0 or 1, following the sign of position.
                return Math.signum(position * 6.2831855f);
            case 2:
                // Peaks at 1 at position 0, so 0.25 gives 0.75.
                return 1.0f - Math.abs(position);
            case 3:
                float f = position * 2.0f;
                // Rising sawtooth: 0.25 gives f = 0.5, and (1.5 % 2) - 1 = 0.5.
                return ((1.0f + f) % 2.0f) - 1.0f;
            case 4:
                float f2 = 2.0f * position;
                // Falling counterpart of case 3: 0.25 gives 1 - 1.5 = -0.5.
                return 1.0f - ((1.0f + f2) % 2.0f);
            case 5:
                return (float) Math.cos(position * 6.2831855f);
            case 6:
                // At 0 the inner term is 1 - 2 = -1 and the result is 0; at 0.25 the inner term is
                // 0 and the result is 1.
                float abs = 1.0f - Math.abs(((position * 4.0f) % 4.0f) - 2.0f);
                return 1.0f - (abs * abs);
        }
    }

    public void addPoint(int time, float framePosition, float value, int waveTypePeriod, float customWavePeriod) {
        int[] times = this.pointTimes;
        int count = this.pointCount;
        // No bounds check is made: pointCount must be below the array length or this line throws.
        times[count] = time;
        float[] values = this.pointValues[count];
        values[0] = framePosition;
        values[1] = value;
        values[2] = customWavePeriod;
        this.waveType = Math.max(this.waveType, waveTypePeriod);
        this.pointCount++;
    }

    public void build(int pointMode) {
        float[][] values = this.pointValues;
        int[] times = this.pointTimes;
        int count = this.pointCount;
        // With no points, the error is printed and curve is left as it was.
        if (count == 0) {
            System.err.println("Error no points added to " + this.label);
            return;
        }
        // Iterative quicksort of the points by time; the stack holds (high, low) index pairs.
        int[] stack = new int[times.length + 10];
        // One pair, (count - 1, 0), is pushed first, so only the added points are sorted.
        int top = 2;
        stack[0] = count - 1;
        stack[1] = 0;
        while (top > 0) {
            int lowSlot = top - 1;
            int low = stack[lowSlot];
            int highSlot = top - 2;
            int high = stack[highSlot];
            // Lomuto partition around the last time in the range. Times no larger than the pivot
            // move left, and their value rows move with them.
            if (low < high) {
                int pivot = times[high];
                int scan = low;
                int store = scan;
                while (scan < high) {
                    int time = times[scan];
                    if (time <= pivot) {
                        int swappedTime = times[store];
                        times[store] = time;
                        times[scan] = swappedTime;
                        float[] swappedValues = values[store];
                        values[store] = values[scan];
                        values[scan] = swappedValues;
                        store++;
                    }
                    scan++;
                }
                int pivotSwapTime = times[store];
                times[store] = times[high];
                times[high] = pivotSwapTime;
                float[] pivotSwapValues = values[store];
                values[store] = values[high];
                values[high] = pivotSwapValues;
                // The current pair is replaced by the left part, and the right part is pushed on
                // top, so the right part is handled next.
                stack[highSlot] = store - 1;
                stack[lowSlot] = low;
                int nextSlot = top + 1;
                stack[top] = high;
                top += 2;
                stack[nextSlot] = store + 1;
            } else {
                // Ranges of zero or one element are popped.
                top = highSlot;
            }
        }
        int distinct = 0;
        for (int i = 1; i < times.length; i++) {
            if (times[i] != times[i - 1]) {
                distinct++;
            }
        }
        int max = Math.max(distinct, 1);
        double[] positions = new double[max];
        double[][] pointData = (double[][]) Array.newInstance(double.class, max, 3);
        int index = 0;
        for (int i = 0; i < this.pointCount; i++) {
            // Only the first point of each run of equal times is kept, with its time scaled by
            // 0.01, so a time of 50 becomes 0.5.
            if (i <= 0 || times[i] != times[i - 1]) {
                positions[index] = times[i] * 0.01d;
                double[] target = pointData[index];
                float[] source = values[i];
                target[0] = source[0];
                target[1] = source[1];
                target[2] = source[2];
                index++;
            }
        }
        this.curve = CurveInterpolator.create(pointMode, positions, pointData);
    }

    @Override
    public final String toString() {
        String text = this.label;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.pointCount; i++) {
            text = text + "[" + this.pointTimes[i] + " , " + decimalFormat.format(this.pointValues[i]) + "] ";
        }
        return text;
    }
}
