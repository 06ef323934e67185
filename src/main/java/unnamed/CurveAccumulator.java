package unnamed;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Collects (time, value) samples in parallel arrays. evaluate needs buildCurve to have run with at
 * least one sample, because curveSolver stays null until then.
 */
public abstract class CurveAccumulator {
    public CurveInterpolator curveSolver;
    public int count;
    public String label;
    public int[] times = new int[10];
    public float[] values = new float[10];

    public final float evaluate(float fraction) {
        return (float) this.curveSolver.getValue(fraction);
    }

    /**
     * Both arrays double when full and stay the same length. For example, the 11th sample grows
     * capacity from 10 to 20.
     */
    public void addSample(float value, int time) {
        int i = this.count;
        if (this.times.length < i + 1) {
            this.times = Arrays.copyOf(this.times, this.times.length * 2);
            this.values = Arrays.copyOf(this.values, this.values.length * 2);
        }
        this.times[i] = time;
        this.values[i] = value;
        this.count = i + 1;
    }

    /**
     * Sorts samples by time in place, keeps one sample per distinct time, and scales time by 0.01
     * (250 becomes 2.5). With no samples it returns early and leaves any earlier curve.
     */
    public void buildCurve(int numSamples) {
        if (this.count == 0) {
            return;
        }
        int[] iArr = this.times;
        float[] fArr = this.values;
        // iterative quicksort of the samples by time, using a stack of (high, low) pairs
        int[] iArr2 = new int[(iArr.length + 10)];
        iArr2[0] = this.count - 1;
        iArr2[1] = 0;
        int i2 = 2;
        while (i2 > 0) {
            int low = iArr2[i2 - 1];
            int high = iArr2[i2 - 2];
            // Ranges of zero or one element are popped without work.
            if (low < high) {
                int pivot = iArr[high];
                int store = low;
                for (int i7 = low; i7 < high; i7++) {
                    if (iArr[i7] <= pivot) {
                        int i8 = iArr[store];
                        iArr[store] = iArr[i7];
                        iArr[i7] = i8;
                        float f = fArr[store];
                        fArr[store] = fArr[i7];
                        fArr[i7] = f;
                        store++;
                    }
                }
                int i10 = iArr[store];
                iArr[store] = iArr[high];
                iArr[high] = i10;
                float f2 = fArr[store];
                fArr[store] = fArr[high];
                fArr[high] = f2;
                // The popped (high, low) pair is replaced by its two halves: [low, store-1] and
                // [store+1, high].
                iArr2[i2 - 2] = store - 1;
                iArr2[i2 - 1] = low;
                iArr2[i2] = high;
                iArr2[i2 + 1] = store + 1;
                i2 += 2;
            } else {
                i2 -= 2;
            }
        }
        // Counts distinct times. After sorting, equal times sit next to each other.
        int i12 = 1;
        for (int i13 = 1; i13 < this.count; i13++) {
            if (this.times[i13 - 1] != this.times[i13]) {
                i12++;
            }
        }
        double[] dArr = new double[i12];
        double[][] dArr2 = (double[][]) Array.newInstance(double.class, i12, 1);
        int i14 = 0;
        for (int i15 = 0; i15 < this.count; i15++) {
            // Only the first sample of each time is kept. The sort is not stable, so which value
            // survives for a repeated time is not fixed.
            if (i15 <= 0 || this.times[i15] != this.times[i15 - 1]) {
                dArr[i14] = ((double) this.times[i15]) * 0.01d;
                dArr2[i14][0] = (double) this.values[i15];
                i14++;
            }
        }
        this.curveSolver = CurveInterpolator.create(numSamples, dArr, dArr2);
    }

    @Override
    public final String toString() {
        String str = this.label;
        NumberFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            str = new StringBuilder(str).append("[").append(this.times[i]).append(" , ")
                    .append(decimalFormat.format(this.values[i])).append("] ").toString();
        }
        return str;
    }
}
