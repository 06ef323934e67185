/*
 * Plain mutable holder of a count, a label and a timestamps array.
 */
package unnamed;

public final class TransferRecord {
    public int count;
    public String label;
    public long[] timestamps;
}
