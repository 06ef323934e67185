/*
 * An array-based binary min-heap of long keys that gives each inserted key a stable slot number.
 * keys and slotOfPosition are indexed by heap position, while positionOfSlot maps a slot back to
 * its position. For a free slot, positionOfSlot holds the next free slot instead, which forms a
 * free list headed by freeSlot. swap keeps both mappings in step, so a slot always leads back to
 * its key after sifting.
 */
package unnamed;

public final class LongMinHeap {
    public long[] keys;
    public int[] slotOfPosition;
    public int[] positionOfSlot;
    public int size;
    public int freeSlot;

    public final int insert(final long key) {
        final int requiredSize = this.size + 1;
        if (requiredSize > this.keys.length) {
            // Capacity doubles when the heap is full, so keys must start with a nonzero length to
            // be able to grow.
            final long[] newKeys = new long[this.keys.length * 2];
            final int[] newSlotPos = new int[this.keys.length * 2];
            AppUtils.copyLongs(this.keys, newKeys, 0, 0, this.keys.length);
            AppUtils.copyIntRange(0, 0, this.slotOfPosition, newSlotPos, 14);
            this.keys = newKeys;
            this.slotOfPosition = newSlotPos;

        }

        int position = this.size;
        this.size = position + 1;
        // When the free list runs out, positionOfSlot doubles in size and is prefilled with i+1,
        // so each new slot links to the next one.
        if (this.freeSlot >= positionOfSlot.length) {
            final int nextSlotsSize = this.positionOfSlot.length * 2;
            final int[] newNextSlots = new int[nextSlotsSize];
            for (int i = 0; i < newNextSlots.length; ++i) {
                newNextSlots[i] = i + 1;
            }
            AppUtils.copyIntRange(0, 0, this.positionOfSlot, newNextSlots, 14);
            this.positionOfSlot = newNextSlots;
        }

        final int slot = this.freeSlot;
        // This pops the free-list head: the slot's entry held the next free slot before being
        // overwritten with a position.
        this.freeSlot = positionOfSlot[slot];
        this.keys[position] = key;
        this.slotOfPosition[position] = slot;
        this.positionOfSlot[slot] = position;
        // sift up while the parent's key is greater
        while (position > 0) {
            // The parent of position p is ((p+1)>>1)-1; for example, p=5 gives 2 and p=2 gives 0.
            final int parent = ((position + 1) >> 1) - 1;
            // Sifting stops on an equal key, so a new key stays below earlier keys of the same
            // value.
            if (Objects2.compare(this.keys[parent], key) <= 0) {
                break;
            }
            swap(parent, position);
            position = parent;
        }

        // The returned slot stays valid while the key moves around the heap.
        return slot;
    }

    public final void swap(int posA, int posB) {
        long[] keys = this.keys;
        int[] slotOfPosition = this.slotOfPosition;
        int[] positionOfSlot = this.positionOfSlot;

        long tempKey = keys[posA];
        keys[posA] = keys[posB];
        keys[posB] = tempKey;

        int tempSlot = slotOfPosition[posA];
        int slotA = slotOfPosition[posB];
        slotOfPosition[posA] = slotA;
        slotOfPosition[posB] = tempSlot;

        // After the exchange, slotA is the slot at posA and tempSlot is the slot at posB.
        positionOfSlot[slotA] = posA;
        positionOfSlot[tempSlot] = posB;
    }
}
