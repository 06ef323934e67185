/*
 * Stores distinct long values in an open-addressed table. metadata packs one control byte per
 * slot, eight to a long, and elements holds each value at the same slot index. contains hashes the
 * value, takes its low seven bits as a tag and the rest as a start offset, and scans eight control
 * bytes at a time for that tag before comparing real values. allocate sizes both arrays for a
 * capacity that also serves as the slot-index mask and puts a 255 byte just past the last slot.
 * equals, hashCode and toString walk the groups and treat a byte below 128 as occupied.
 */
package unnamed;

public final class LongHashSet {
    public long[] metadata = kg6.a;
    /**
     * Used as the AND mask for slot indices, so probe offsets wrap within the table.
     */
    public int capacity;
    public int size;
    public long[] elements;
    /**
     * Set by allocate to kg6.a(capacity) minus the current size.
     */
    public int growthLimit;

    public LongHashSet(int initialCapacity) {
        this.elements = xa4.a;
        // A negative initialCapacity never reaches allocate.
        if (initialCapacity < 0) {
            yb0.a("Capacity must be a positive value.");
            throw null;
        }
        allocate(kg6.e(initialCapacity));
    }

    public final boolean contains(long element) {
        int hash = Long.hashCode(element) * -862048943;
        int mixed = hash ^ hash << 16;
        // The low seven bits are the tag compared with control bytes. The remaining bits, shifted
        // down, choose where probing starts.
        int lowBits = mixed & 0x7f;
        int mask = this.capacity;
        int probeOffset = mixed >>> 7 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            // Bit offset of the probe start inside its metadata long: a probe offset of 11 is
            // group 1, shift 24.
            int shift = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> shift;
            // Splices two longs into the eight control bytes starting at probeOffset. When shift
            // is 0, Java treats a shift by 64 as no shift, so the -(long) shift >> 63 mask, all
            // ones only for a positive shift, discards the second long.
            long group = metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matched = lowBits * 72340172838076673L ^ group;
            // Sets the high bit of each byte that equalled the tag. This may flag extra bytes,
            // which is why each candidate slot is compared against elements.
            long candidates = ~matched & matched - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // Trailing zeros divided by eight give the byte within the group: a lowest set
                    // bit of 23 means byte 2, so the slot is probeOffset + 2 wrapped by the mask.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & mask;
                    if (elements[slot] != element) {
                        // Drops the lowest candidate bit and tries the next match in the same
                        // group.
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // An empty slot in the group ends the probe sequence
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        // No byte here has the high bit set and bit 1 clear, so probing moves on
                        // by 8, then 16, then 24 slots, and so on.
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & mask;
                        break;
                    }
                    // A negative slot makes the return below false.
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Starts at hash & mask with no mixing of its own and returns the first slot whose control
     * byte has the high bit set and the low bit clear. The 255 byte written by allocate has its
     * low bit set, so that slot is never returned.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.capacity;
        int probeOffset = hash & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> shift;
            long group = metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long available = group & ~group << 7 & 0x8080808080808080L;
            if (available != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(available) >> 3) & mask;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    public final void allocate(int requestedCapacity) {
        int newCapacity;
        if (requestedCapacity > 0) {
            // Any positive request gets a capacity of at least 7.
            newCapacity = Math.max(7, kg6.d(requestedCapacity));
        } else {
            newCapacity = 0;
        }
        this.capacity = newCapacity;
        long[] newMetadata;
        if (newCapacity == 0) {
            newMetadata = kg6.a;
        } else {
            // The array holds one byte per slot plus room for the 255 byte and a spare group,
            // rounded to whole longs. Capacity 7 gives (22 & ~7) >> 3 = 2 longs, and capacity 15
            // gives 3. The spare long is what lets the scans read metadata[groupIndex + 1] at the
            // last group.
            newMetadata = new long[(newCapacity + 15 & ~7) >> 3];
            uj.o(newMetadata);
        }
        this.metadata = newMetadata;
        int groupIndex = newCapacity >> 3;
        long group = newMetadata[groupIndex];
        // Puts 255 in the byte at index capacity: for capacity 7 that is group 0, bits 56 to 63.
        long sentinel = 255L << ((newCapacity & 7) << 3);
        newMetadata[groupIndex] = group & ~sentinel | sentinel;
        this.growthLimit = kg6.a(this.capacity) - this.size;
        this.elements = new long[newCapacity];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LongHashSet)) {
            return false;
        }
        LongHashSet otherSet = (LongHashSet) other;
        if (otherSet.size != this.size) {
            return false;
        }
        long[] elements = this.elements;
        long[] metadata = this.metadata;
        // The last group holding slots is the one before the spare long: capacity 7 gives
        // lastGroup 0, and capacity 15 gives 1.
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return true;
        }
        int groupIndex = 0;
        while (true) {
            long group = metadata[groupIndex];
            // Skips groups whose eight bytes all have the high bit set and the low bit clear,
            // since none of their slots is occupied.
            if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                // Gives 8 for every group before the last and 7 for the last, whose eighth byte is
                // the 255 byte. Before the last, groupIndex - lastGroup is negative and its
                // complement has a zero top bit; at the last group it is 0, whose complement -1
                // has a top bit of 1.
                int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                for (int slot = 0; slot < slotCount; slot++) {
                    // Sizes already match, so finding every occupied element in the other set is
                    // enough for equality.
                    if ((255 & group) < 128 && !otherSet.contains(elements[(groupIndex << 3) + slot])) {
                        return false;
                    }
                    group >>= 8;
                }
                if (slotCount != 8) {
                    return true;
                }
            }
            if (groupIndex == lastGroup) {
                return true;
            }
            groupIndex++;
        }
    }

    @Override
    public final int hashCode() {
        long[] elements = this.elements;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int result = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((255 & group) < 128) {
                            // Summing makes the result independent of slot order, so equal sets
                            // laid out with different capacities hash alike.
                            result += Long.hashCode(elements[(groupIndex << 3) + slot]);
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        return result;
                    }
                }
                if (groupIndex == lastGroup) {
                    return result;
                }
                groupIndex++;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        long[] elements = this.elements;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int count = 0;
            loop0: while (true) {
                long group = metadata[groupIndex];
                if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((255 & group) < 128) {
                            long value = elements[(groupIndex << 3) + slot];
                            // A separator goes before every element except the first, giving [1,
                            // 2, 3].
                            if (count != 0) {
                                sb.append((CharSequence) ", ");
                            }
                            if (count == -1) {
                                sb.append((CharSequence) "...");
                                break loop0;
                            }
                            sb.append(value);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastGroup) {
                    break;
                }
                groupIndex++;
            }
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
