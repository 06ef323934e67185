/*
 * Maps String keys to lists of values, stored in two flat arrays: slots holds one key entry per
 * key followed by all values, and offsets marks where each key's values end. The no-argument
 * constructor yields a map with no keys. The two-map constructor merges two such maps key by key,
 * and keys present in both get their value lists merged in order, with equal values written once.
 * Each key entry's value is an EntrySlice view back into this map, and AbstractMap derives
 * equality, hashing and text from entrySet.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MergedEntryMap extends AbstractMap {
    public static final MapSeed EMPTY_SEED = new MapSeed();
    // Key entries first, then the values of every key; offsets[0] is the key count
    // and offsets[i + 1] is where the values of key i end.
    public final Object[] slots;
    public final int[] offsets;
    /**
     * Every entrySet call returns this one view, which is built with index -1 rather than a key
     * index.
     */
    public final EntrySlice entrySetView = new EntrySlice(this, -1);
    public Integer hashCodeCache = null;
    public String toStringCache = null;

    public MergedEntryMap() {
        super();
        // Iterating an empty list runs neither loop body, so this always ends with an empty slots
        // array and offsets {0}, a map with zero keys.
        List list = Collections.EMPTY_LIST;
        Iterator it = list.iterator();
        if (it.hasNext()) {
            SeedEntry seedEntry = (SeedEntry) it.next();
            throw null;
        } else {
            int size = list.size();
            Object[] objArr = new Object[size];
            Iterator it2 = list.iterator();
            if (it2.hasNext()) {
                SeedEntry seedEntry = (SeedEntry) it2.next();
                throw null;
            }
            int[] iArr = {0};
            this.slots = isSparse(size, 0) ? Arrays.copyOf(objArr, 0) : objArr;
            this.offsets = iArr;
        }
    }

    public MergedEntryMap(MergedEntryMap first, MergedEntryMap second) {
        // pos starts just past room for every key of both maps, which is the most keys the result
        // can hold; values are written from there onward.
        int size = first.size();
        int pos = second.size() + size;
        // offsets[size] is the end of the last value, which equals that map's total slot count, so
        // capacity fits every key and value of both maps. For example, {a:[1,2]} has offsets {1,3}
        // and {a:[2,3], b:[4]} has offsets {2,4,5}, which gives 3 reserved key slots and a
        // capacity of 8.
        int capacity = first.offsets[first.size()] + second.offsets[second.size()];
        int offsetsLength = pos + 1;
        Object[] newSlots = new Object[capacity];
        int[] newOffsets = new int[offsetsLength];
        newOffsets[0] = pos;
        // entryAt returns null past the last key, and that is how each side signals it is
        // exhausted.
        Map.Entry firstEntry = first.entryAt(0);
        Map.Entry secondEntry = second.entryAt(0);
        int secondIndex = 0;
        int firstIndex = 0;
        int keyIndex = 0;
        merge:
        while (firstEntry != null || secondEntry != null) {
            int nextKey = keyIndex + 1;
            if (firstEntry != null) {
                if (secondEntry != null) {
                    int compareTo = ((String) firstEntry.getKey()).compareTo((String) secondEntry.getKey());
                    if (compareTo == 0) {
                        secondIndex++;
                        firstIndex++;
                        String key = (String) firstEntry.getKey();
                        // Equal keys produce one output key whose values are the ordered union of
                        // both value lists.
                        newSlots[keyIndex] = new AbstractMap.SimpleImmutableEntry<>(key, new EntrySlice(this, keyIndex));
                        EntrySlice firstValues = (EntrySlice) firstEntry.getValue();
                        EntrySlice secondValues = (EntrySlice) secondEntry.getValue();
                        int firstPos = 0;
                        int secondPos = 0;
                        // Both keys are present: merge their sorted values, writing equal ones once
                        while (true) {
                            int firstEnd = firstValues.end();
                            MergedEntryMap firstMap = firstValues.map;
                            // Once both value lists are used up, this key's end offset is recorded
                            // and the outer merge resumes with the next entry from each map.
                            if (firstPos >= firstEnd - firstValues.start() && secondPos >= secondValues.end() - secondValues.start()) {
                                newOffsets[nextKey] = pos;
                                firstEntry = first.entryAt(firstIndex);
                                secondEntry = second.entryAt(secondIndex);
                                keyIndex = nextKey;
                                continue merge;
                            }
                            int order;
                            // order 1 takes from second once first is used up, and -1 takes from
                            // first once second is used up; otherwise ValueOrder.COMPARATOR
                            // decides.
                            if (firstPos == firstValues.end() - firstValues.start()) {
                                order = 1;
                            } else if (secondPos == secondValues.end() - secondValues.start()) {
                                order = -1;
                            } else {
                                order = 0;
                            }
                            int current;
                            if (order == 0) {
                                ValueComparator comparator = ValueOrder.COMPARATOR;
                                int firstSlot = firstValues.start() + firstPos;
                                Object firstValue = firstMap.slots[firstSlot];
                                int secondSlot = secondValues.start() + secondPos;
                                current = firstPos;
                                Object secondValue = secondValues.map.slots[secondSlot];
                                order = comparator.compare(firstValue, secondValue);
                            } else {
                                current = firstPos;
                            }
                            Object value;
                            if (order < 0) {
                                firstPos = current + 1;
                                int slot = firstValues.start() + current;
                                value = firstMap.slots[slot];
                            } else {
                                int nextSecond = secondPos + 1;
                                int slot = secondValues.start() + secondPos;
                                value = secondValues.map.slots[slot];
                                // On a tie the second map's value is written once and both
                                // positions advance, dropping the duplicate; for example, [1,2]
                                // and [2,3] give 1, 2, 3.
                                if (order == 0) {
                                    secondPos = nextSecond;
                                    firstPos = current + 1;
                                } else {
                                    secondPos = nextSecond;
                                    firstPos = current;
                                }
                            }
                            int nextPos = pos + 1;
                            newSlots[pos] = value;
                            pos = nextPos;
                        }
                    }
                    // compareTo is nonzero here, so a positive result means the second key is
                    // smaller and goes first.
                    if (compareTo >= 0) {
                        secondIndex++;
                        pos = copyEntry(secondEntry, keyIndex, pos, newSlots, newOffsets);
                        secondEntry = second.entryAt(secondIndex);
                    } else {
                        firstIndex++;
                        pos = copyEntry(firstEntry, keyIndex, pos, newSlots, newOffsets);
                        firstEntry = first.entryAt(firstIndex);
                    }
                } else {
                    firstIndex++;
                    pos = copyEntry(firstEntry, keyIndex, pos, newSlots, newOffsets);
                    firstEntry = first.entryAt(firstIndex);
                }
            } else {
                secondIndex++;
                pos = copyEntry(secondEntry, keyIndex, pos, newSlots, newOffsets);
                secondEntry = second.entryAt(secondIndex);
            }
            keyIndex = nextKey;
        }
        // Shared keys leave reserved key slots unused; move the values down over them
        int reservedKeys = newOffsets[0];
        // unusedKeys equals the number of shared keys; in the example key a is shared, so 3
        // reserved slots minus 2 written keys leaves 1.
        int unusedKeys = reservedKeys - keyIndex;
        if (unusedKeys != 0) {
            // Shifting every offset down by that gap, offsets[0] included, makes offsets[0] the
            // real key count and keeps each end index pointing at its moved values, so {3,6,7}
            // becomes {2,5,6}.
            for (int k = 0; k <= keyIndex; k++) {
                newOffsets[k] -= unusedKeys;
            }
            int total = newOffsets[keyIndex];
            int valueCount = total - keyIndex;
            Object[] compacted;
            // A much larger array is replaced by an exactly sized copy of the keys. Otherwise the
            // values move down in place, because System.arraycopy handles the overlap, and the
            // slots past total stay unused.
            if (isSparse(capacity, total)) {
                compacted = new Object[total];
                System.arraycopy(newSlots, 0, compacted, 0, keyIndex);
            } else {
                compacted = newSlots;
            }
            System.arraycopy(newSlots, reservedKeys, compacted, keyIndex, valueCount);
            newSlots = compacted;
        }
        this.slots = newSlots;
        int offsetCount = newOffsets[0] + 1;
        // The offsets array is trimmed the same way only when isSparse says so; otherwise the
        // entries past offsets[0] stay unused.
        this.offsets = isSparse(offsetsLength, offsetCount) ? Arrays.copyOf(newOffsets, offsetCount) : newOffsets;
    }

    /**
     * True only for arrays longer than 16 whose size exceeds the needed length by more than a
     * ninth. For example, 20 against 17 gives 180 > 170, so the array is trimmed, while 18 against
     * 17 gives 162, not above 170, so it is kept.
     */
    public static boolean isSparse(int size, int length) {
        return size > 16 && size * 9 > length * 10;
    }

    /**
     * Copies one key's values unchanged to pos, writes its key entry at keyIndex with a slice of
     * this map, records its end in targetOffsets and returns the next free position.
     */
    public final int copyEntry(Map.Entry entry, int keyIndex, int pos, Object[] targetSlots, int[] targetOffsets) {
        EntrySlice values = (EntrySlice) entry.getValue();
        int count = values.end() - values.start();
        System.arraycopy(values.map.slots, values.start(), targetSlots, pos, count);
        String key = (String) entry.getKey();
        targetSlots[keyIndex] = new AbstractMap.SimpleImmutableEntry<>(key, new EntrySlice(this, keyIndex));
        int end = pos + count;
        targetOffsets[keyIndex + 1] = end;
        return end;
    }

    /**
     * Indexes below offsets[0] are key entries; any index at or past it, including value slots,
     * returns null.
     */
    public final Map.Entry entryAt(int index) {
        if (index < this.offsets[0]) {
            return (Map.Entry) this.slots[index];
        }
        return null;
    }

    @Override
    public final Set entrySet() {
        return this.entrySetView;
    }

    @Override
    public final int hashCode() {
        // Computed once through AbstractMap over entrySet and reused afterwards; toString below is
        // cached the same way.
        if (this.hashCodeCache == null) {
            this.hashCodeCache = Integer.valueOf(super.hashCode());
        }
        return this.hashCodeCache.intValue();
    }

    @Override
    public final String toString() {
        if (this.toStringCache == null) {
            this.toStringCache = super.toString();
        }
        return this.toStringCache;
    }
}
