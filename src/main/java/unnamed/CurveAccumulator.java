/*
 * Collects (time, value) samples in growable arrays and turns them into a CurveInterpolator, which
 * evaluate then queries. addSample appends samples in any order. buildCurve sorts them by time in
 * place, drops repeated times, scales times by 0.01 and passes the result to
 * CurveInterpolator.create. evaluate therefore works only after buildCurve has run with at least
 * one sample.
 */
package unnamed;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class CurveAccumulator {
    public CurveInterpolator curveSolver;
    /**
     * Number of filled slots in times and values; both arrays may be longer than this.
     */
    public int count;
    public String label;
    public int[] times = new int[10];
    public float[] values = new float[10];

    public final float evaluate(float fraction) {
        return (float) this.curveSolver.getValue(fraction);
    }

    /**
     * Doubles both arrays together when they are full, so times and values keep the same length
     * and stay index-aligned; for example, the eleventh sample grows them from 10 to 20.
     */
    public void addSample(float value, int time) {
        int index = this.count;
        if (this.times.length < index + 1) {
            this.times = Arrays.copyOf(this.times, this.times.length * 2);
            this.values = Arrays.copyOf(this.values, this.values.length * 2);
        }
        this.times[index] = time;
        this.values[index] = value;
        this.count = index + 1;
    }

    /**
     * With no samples it returns at once and leaves curveSolver unchanged.
     */
    public void buildCurve(int numSamples) {
        if (this.count == 0) {
            return;
        }
        int[] timeArray = this.times;
        float[] valueArray = this.values;
        // iterative quicksort of the samples by time, using a stack of (high, low) pairs
        int[] rangeStack = new int[(timeArray.length + 10)];
        rangeStack[0] = this.count - 1;
        rangeStack[1] = 0;
        int stackSize = 2;
        while (stackSize > 0) {
            int low = rangeStack[stackSize - 1];
            int high = rangeStack[stackSize - 2];
            if (low < high) {
                // The partition uses the last element as pivot, and each value moves with its
                // time: times [30,10,20] with pivot 20 become [10,20,30] with store 1.
                int pivot = timeArray[high];
                int store = low;
                for (int scan = low; scan < high; scan++) {
                    if (timeArray[scan] <= pivot) {
                        int swapTime = timeArray[store];
                        timeArray[store] = timeArray[scan];
                        timeArray[scan] = swapTime;
                        float swapValue = valueArray[store];
                        valueArray[store] = valueArray[scan];
                        valueArray[scan] = swapValue;
                        store++;
                    }
                }
                int pivotTime = timeArray[store];
                timeArray[store] = timeArray[high];
                timeArray[high] = pivotTime;
                float pivotValue = valueArray[store];
                valueArray[store] = valueArray[high];
                valueArray[high] = pivotValue;
                // The popped pair is replaced by the left part (low..store-1) and the right part
                // (store+1..high) is pushed on top; a pair with low >= high is simply dropped.
                rangeStack[stackSize - 2] = store - 1;
                rangeStack[stackSize - 1] = low;
                rangeStack[stackSize] = high;
                rangeStack[stackSize + 1] = store + 1;
                stackSize += 2;
            } else {
                stackSize -= 2;
            }
        }
        // Sorting puts equal times next to each other, so counting changes between neighbours
        // gives the number of distinct times.
        int distinctCount = 1;
        for (int index = 1; index < this.count; index++) {
            if (this.times[index - 1] != this.times[index]) {
                distinctCount++;
            }
        }
        double[] curveTimes = new double[distinctCount];
        double[][] curveValues = (double[][]) Array.newInstance(double.class, distinctCount, 1);
        int outIndex = 0;
        for (int sampleIndex = 0; sampleIndex < this.count; sampleIndex++) {
            // Only the first sample at each time is kept; because the sort is not stable, which of
            // several equal-time values survives depends on the partitioning. Times are scaled, so
            // 250 becomes 2.5.
            if (sampleIndex <= 0 || this.times[sampleIndex] != this.times[sampleIndex - 1]) {
                curveTimes[outIndex] = ((double) this.times[sampleIndex]) * 0.01d;
                curveValues[outIndex][0] = (double) this.values[sampleIndex];
                outIndex++;
            }
        }
        this.curveSolver = CurveInterpolator.create(numSamples, curveTimes, curveValues);
    }

    @Override
    public final String toString() {
        // Produces the label followed by one "[time , value] " entry per sample, with each value
        // formatted to at most two decimals.
        String text = this.label;
        NumberFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            text = new StringBuilder(text).append("[").append(this.times[i]).append(" , ")
                    .append(decimalFormat.format(this.values[i])).append("] ").toString();
        }
        return text;
    }
}
