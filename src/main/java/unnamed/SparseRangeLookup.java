/*
 * Finds the value stored under the largest key at or below a given index in a SparseArray. It
 * keeps a cursor, so a lookup near the previous one scans only a few steps.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseRangeLookup<V> {
    public int currentIndex;
    public final ColorDrawableFactory owner;
    public final SparseArray<V> values = new SparseArray<>();

    public SparseRangeLookup(ColorDrawableFactory owner) {
        this.owner = owner;
        this.currentIndex = -1;
    }

    // Moves the cursor to the entry with the largest key not greater than index.
    public final V findValue(int index) {
        int current;
        if (this.currentIndex == -1) {
            this.currentIndex = 0;
        }
        while (true) {
            current = this.currentIndex;
            // The backward scan stops at position 0, so an index below every key returns the first
            // value.
            if (current <= 0 || index >= this.values.keyAt(current)) {
                break;
            }
            this.currentIndex--;
        }
        // With keys 0, 10 and 20 and the cursor at 0, index 15 moves the cursor to key 10 and
        // stops there because 15 is less than 20.
        while (this.currentIndex < this.values.size() - 1 && index >= this.values.keyAt(this.currentIndex + 1)) {
            this.currentIndex++;
        }
        return this.values.valueAt(this.currentIndex);
    }
}
