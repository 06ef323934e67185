/*
 * Mutable holder of timestamp and value arrays plus an int count.
 */
package unnamed;

public final class SampleBuffer {

    public long[] timestamps;
    public float[] values;
    public int count;
}
