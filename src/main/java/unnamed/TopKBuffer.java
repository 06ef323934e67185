/*
 * Buffer for keeping k items, with storage for 2k. The checks require 0 ≤ k ≤ 0x3FFFFFFF, so 2k
 * fits in an int; for example, k = 10 gives 20 slots. It starts empty with top null.
 */
package unnamed;

import com.google.common.collect.Ordering;

public final class TopKBuffer<T> {
    public final T[] elements;
    public int size;
    public T top;

    public TopKBuffer(Ordering naturalOrdering, int n) {
        Assertions.checkArgument(n, "k (%s) must be >= 0", n >= 0);
        Assertions.checkArgument(n, "k (%s) must be <= Integer.MAX_VALUE / 2", n <= 0x3FFFFFFF);
        long product = n * 2L;
        int capacity = (int)product;
        Checks.checkNoOverflow(n, "checkedMultiply", product == capacity, 2);
        this.elements = (T[])new Object[capacity];
        this.size = 0;
        this.top = null;
    }
}
