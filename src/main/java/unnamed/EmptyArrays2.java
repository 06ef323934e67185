/*
 * Holds a shared zero-length `int` array. Loading the class also constructs a `CapacityHolder(0)`.
 */
package unnamed;

public final class EmptyArrays2 {
    static {
        new CapacityHolder(0);
    }

    /**
     * Zero-length arrays cannot change, so one instance can be shared everywhere.
     */
    public final static int[] EMPTY_INT_ARRAY = new int[0];
}
