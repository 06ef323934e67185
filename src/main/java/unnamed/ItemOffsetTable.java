/*
 * Keeps, for each item keyed by its type, the item's index, running offset and size, so that
 * offsets can be shifted when one item is resized. The constructor lays the items end to end in
 * list order: sizes 4, 6 and 3 give offsets 0, 4 and 10. setItemSize changes one entry's size,
 * then scans the sparse map's slot storage and moves every other entry at or after the old offset
 * by the size difference.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;

public final class ItemOffsetTable {
    public final ArrayList items;
    public final Lazy lazyIndex;
    public final IntSparseMap<OffsetEntry> indexMap;
    public final int startIndex;
    public final ArrayList segments;
    public int totalLength = 0;


    public ItemOffsetTable(int startIndex, ArrayList initialSizes) {
        this.items = initialSizes;
        this.startIndex = startIndex;
        if (startIndex < 0) {
            ArgumentChecks.failArgument("Invalid start index");
        }
        this.segments = new ArrayList<Object>();
        final IntSparseMap<OffsetEntry> map = new IntSparseMap<OffsetEntry>();
        final int n = initialSizes.size();
        int totalOffset = 0;
        for (int i = 0; i < n; ++i) {
            final ItemSize item = (ItemSize) this.items.get(i);
            final int length = item.size;
            map.put(item.type, new OffsetEntry(i, totalOffset, length));
            totalOffset += length;
        }
        this.indexMap = map;
        // lazyIndex is built by OffsetTableInitializer the first time it is accessed.
        this.lazyIndex = LazyKt.lazy(new OffsetTableInitializer(this));
    }

    public final boolean setItemSize(final int type, final int newSize) {
        final IntSparseMap<OffsetEntry> map = this.indexMap;
        final OffsetEntry entry = (OffsetEntry) map.get(type);
        if (entry == null) {
            // An unknown type returns false and changes nothing.
            return false;
        }
        final int lengthDiff = newSize - entry.size;
        final int entryOffset = entry.offset;
        entry.size = newSize;
        if (lengthDiff != 0) {
            // Shift every other entry that starts at or after the resized one
            final Object objects = map.values;
            final long[] metadata = map.metadata;
            // With last set to metadata.length - 2, the final long of metadata is never scanned.
            final int last = metadata.length - 2;
            if (last >= 0) {
                int i = 0;
                while (true) {
                    long slot = metadata[i];
                    // A group is skipped only when every one of its eight bytes has the top bit
                    // set and the lowest bit clear.
                    if (((~slot << 7) & slot & 0x8080808080808080L) != 0x8080808080808080L) {
                        // bitCount is 8 for every group before the last; at i == last, ~(i - last)
                        // >>> 31 evaluates to 1, so only 7 bytes are examined.
                        final int bitCount = 8 - (~(i - last) >>> 31);
                        for (int shift = 0; shift < bitCount; ++shift) {
                            // A byte below 128, meaning its top bit is clear, marks an occupied
                            // slot whose value sits at index i*8+shift.
                            if ((slot & 0xFFL) < 128L) {
                                final OffsetEntry otherEntry = (OffsetEntry)((Object[])objects)[(i << 3) + shift];
                                final int otherOffset = otherEntry.offset;
                                // The resized entry itself is excluded, and because the comparison
                                // uses its old offset, entries that share that offset move as
                                // well.
                                if (otherOffset >= entryOffset && otherEntry != entry) {
                                    final int newOffset = otherOffset + lengthDiff;
                                    // A shift that would make an offset negative is not applied.
                                    if (newOffset >= 0) {
                                        otherEntry.offset = newOffset;
                                    }
                                }
                            }
                            slot >>= 8;
                        }
                        // Only the last group has fewer than 8 bytes, so this stops the scan once
                        // that group is done.
                        if (bitCount != 8) {
                            break;
                        }
                    }
                    if (i == last) {
                        break;
                    }
                    ++i;
                }
            }
        }
        return true;
    }
}
