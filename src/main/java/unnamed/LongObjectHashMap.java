/*
 * Maps primitive long keys to object values in an open-addressing table. Each slot has one control
 * byte, and eight bytes are packed into each long of control, beside parallel keys and values
 * arrays. A byte of 0x80 marks an empty slot, 0xFE a reusable tombstone, 0xFF the end sentinel at
 * index capacityMask, and 0 to 127 a full slot holding seven hash bits. Lookups probe eight-slot
 * groups with SWAR byte matching and compare keys only at tag hits. When growthLeft reaches zero,
 * put first grows the table or rehashes it in place.
 */
package unnamed;

public final class LongObjectHashMap<V> {
    public long[] keys;
    public Object[] values;
    /**
     * Holds the slot bytes, then the sentinel, then a mirror of the first slots. An eight-byte
     * group read that starts near the end therefore still sees the start of the table.
     */
    public long[] control;
    public int size;
    /**
     * Serves both as the slot count that sizes keys and values and as the AND mask that wraps
     * probe indices, so probing relies on it being one less than a power of two.
     */
    public int capacityMask;
    /**
     * Counts the empty slots that may still be filled before put must grow or rehash; claiming a
     * tombstone does not reduce it.
     */
    public int growthLeft;

    /**
     * Returns the first empty or tombstone slot on the probe sequence from startIndex, without
     * comparing keys, so callers use it only when the key is known to be absent. It relies on at
     * least one such slot existing.
     */
    public final int findFreeSlot(int startIndex) {
        int mask = this.capacityMask;
        int entriesIndex = startIndex & mask;

        for(int offset = 0; true; entriesIndex = mask & (entriesIndex + offset)) {
            long[] c = this.control;
            int z = entriesIndex >> 3;
            int w = (entriesIndex & 7) << 3;
            long attempt = -(long)w;
            // Reads the eight control bytes starting at entriesIndex, which may straddle two
            // words. The & (-w >> 63) term drops the second word when w is 0, because a Java shift
            // by 64 would leave it unshifted. For example, entriesIndex 11 gives z 1 and w 24,
            // which reads bytes 3 to 7 of word 1 and then bytes 0 to 2 of word 2.
            long word = c[z] >>> w | c[z + 1] << 64 - w & attempt >> 63;
            // Flags each byte whose high bit is set and lowest bit is clear. That matches 0x80
            // empty and 0xFE tombstone, but not the 0xFF sentinel or any full tag below 0x80.
            long search = word & ~word << 7 & -9187201950435737472L;
            if (search != 0L) {
                // Trailing zeros divided by 8 give the byte position of the first hit within the
                // group.
                int firstHit = Long.numberOfTrailingZeros(search) >> 3;
                return mask & (entriesIndex + firstHit);
            }

            // The offsets 8, 16, 24 accumulate, so successive groups start 8, 24 and 48 slots from
            // the start, each wrapped through the mask.
            offset += 8;
        }
    }

    /**
     * Returns the value for key, or null when the key is absent. A key mapped to null also yields
     * null, which is why equals probes again for null values.
     */
    public final Object get(long key) {
        int mask = this.capacityMask;
        // Mixes the key by multiplying and then xoring in its own left shift by 16. The low seven
        // bits become the tag h2, and the bits above them choose the starting slot.
        int hash = Long.hashCode(key) * -862048943;
        hash ^= hash << 16;
        int h2 = hash & 127;
        int entriesIndex = hash >>> 7 & mask;

        for(int offset = 0; true; entriesIndex = mask & (entriesIndex + offset)) {
            long[] c = this.control;
            int slot = entriesIndex >> 3;
            int index = (entriesIndex & 7) << 3;
            long word = c[slot] >>> index | c[slot + 1] << 64 - index & -(long)index >> 63;
            long m = word ^ (long)h2 * 72340172838076673L;
            // The xor leaves a zero byte wherever the control byte equals h2. The zero-byte test
            // (m - 0x0101...) & ~m & 0x8080... flags those bytes, occasionally with false
            // positives that the key comparison then discards.
            long searchMask = (m - 72340172838076673L & ~m) & -9187201950435737472L;

            while(searchMask != 0L) {
                int firstHit = Long.numberOfTrailingZeros(searchMask) >> 3;
                int index2 = mask & (entriesIndex + firstHit);
                if (keys[index2] == key) {
                    return values[index2];
                }

                // Clears the lowest flagged byte to move on to the next candidate in this group.
                searchMask &= searchMask - 1L;
            }

            // an empty slot in this group means the key is absent
            if ((word & ~word << 6 & -9187201950435737472L) != 0L) {
                return null;
            }

            // Tombstones do not end the search, because a key inserted after them may sit further
            // along the probe sequence.
            offset += 8;
        }
    }

    /**
     * Installs fresh arrays for at least capacity entries; a positive request gets a mask of at
     * least 7, and zero or less gets an empty table backed by EMPTY_GROUP. size is not reset, so
     * growthLeft already accounts for the entries that put's grow step reinserts.
     */
    public final void allocate(int capacity) {
        int mask;
        if (capacity > 0) {
            mask = Math.max(7, HashTableSizing.normalizeCapacity(capacity));
        } else {
            mask = 0;
        }

        this.capacityMask = mask;
        long[] c;
        if (mask == 0) {
            c = HashTableSizing.EMPTY_GROUP;
        } else {
            // Reserves the mask slots plus the sentinel and mirror bytes, rounded up to whole
            // words. For example, mask 7 gets 2 words and mask 15 gets 3 words.
            c = new long[(mask + 15 & -8) >> 3];
            ControlArrays.initialize(c);
        }

        this.control = c;
        int z = mask >> 3;
        long w = c[z];
        long offset = 255L << ((mask & 7) << 3);
        // Writes 0xFF into byte mask as the sentinel, which findFreeSlot never reports as free and
        // lookups never treat as empty.
        c[z] = w & ~offset | offset;
        this.growthLeft = HashTableSizing.loadedCapacity(this.capacityMask) - this.size;
        this.keys = new long[mask];
        this.values = new Object[mask];
    }

    /**
     * Stores value under key. An existing key has its value overwritten in place, so size and the
     * control bytes change only for new keys.
     */
    public final void put(long key, EntryValue value) {
        int hash = Long.hashCode(key) * -862048943;
        hash ^= hash << 16;
        int index = hash >>> 7;
        int h2 = hash & 127;
        int mask = this.capacityMask;
        int entriesIndex = index & mask;
        int offset = 0;
        int firstHit;

        probe:
        while(true) {
            long[] c = this.control;
            int slot = entriesIndex >> 3;
            int shift = (entriesIndex & 7) << 3;
            long word = c[slot] >>> shift | c[slot + 1] << 64 - shift & -(long)shift >> 63;
            long m = word ^ (long)h2 * 72340172838076673L;
            long searchMask = ~m & m - 72340172838076673L & -9187201950435737472L;

            while(searchMask != 0L) {
                firstHit = mask & (entriesIndex + (Long.numberOfTrailingZeros(searchMask) >> 3));
                if (this.keys[firstHit] == key) {
                    // A key hit leaves firstHit at the existing slot and skips all size and
                    // control updates.
                    break probe;
                }

                searchMask &= searchMask - 1L;
            }

            if ((~word << 6 & word & -9187201950435737472L) != 0L) {
                // key is absent: claim a free slot, making room first if none is left
                firstHit = this.findFreeSlot(index);
                // Room is needed only when growthLeft is zero and the chosen slot is empty;
                // reusing a 254 tombstone never consumes growth.
                if (this.growthLeft == 0 && (this.control[firstHit >> 3] >> ((firstHit & 7) << 3) & 255L) != 254L) {
                    // Grows when the mask is at most 8 or live entries exceed 25/32 of the slots.
                    // For example, mask 63 with 50 entries gives 1600 > 1575, so the table grows.
                    // With 49 entries it gives 1568, so the tombstones are purged in place
                    // instead.
                    if (this.capacityMask <= 8 || Long.compareUnsigned(32L * (long)this.size, 25L * (long)this.capacityMask) > 0) {
                        int newCapacity = HashTableSizing.nextCapacity(this.capacityMask);
                        long[] oldControl = this.control;
                        long[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldCapacity = this.capacityMask;
                        // allocate replaces the arrays, so the old ones are kept in locals to be
                        // read back.
                        this.allocate(newCapacity);
                        long[] newControl = this.control;
                        long[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newCapacityMask = this.capacityMask;

                        for(int i = 0; i < oldCapacity; ++i) {
                            // Only full slots, with a tag below 128, are copied, so tombstones
                            // vanish in the new table.
                            if ((oldControl[i >> 3] >> ((i & 7) << 3) & 255L) < 128L) {
                                long k = oldKeys[i];
                                int hash2 = Long.hashCode(k) * -862048943;
                                hash2 ^= hash2 << 16;
                                // Keys in the old table are distinct, so each entry takes the
                                // first free slot of the new table without a key comparison.
                                int index3 = this.findFreeSlot(hash2 >>> 7);
                                int newIndex = index3 >> 3;
                                int bitOffset = (index3 & 7) << 3;
                                // Writes the tag and copies the updated word to the mirror
                                // position. The mirror index equals the slot for slots 7 and up
                                // and is slot + mask + 1 below that; for example, mask 15 mirrors
                                // slot 2 to byte 18.
                                newControl[(index3 - 7 & newCapacityMask) + (newCapacityMask & 7) >> 3] = newControl[newIndex] = newControl[newIndex] & ~(255L << bitOffset) | (long)(hash2 & 127) << bitOffset;
                                newKeys[index3] = k;
                                newValues[index3] = oldValues[i];
                            }
                        }
                    } else {
                        // rehash in place, reclaiming deleted slots
                        long[] meta = this.control;
                        int fullMask = this.capacityMask;
                        long[] origKeys = this.keys;
                        Object[] origValues = this.values;
                        int groups = fullMask + 7 >> 3;

                        for(int group = 0; group < groups; ++group) {
                            long groupBits = meta[group] & -9187201950435737472L;
                            // Turns full tags into 0xFE and empty, tombstone and sentinel bytes
                            // into 0x80. Bytes with the high bit set give 0x7F, which inverts and
                            // masks to 0x80, while full bytes give 0 and end as 0xFE. Afterwards
                            // 0xFE marks entries still to be placed.
                            meta[group] = ~(groupBits - (groupBits >>> 7)) & -72340172838076674L;
                        }

                        int lastIndex = ArrayBounds.lastIndex(meta);
                        // Puts the 0xFF sentinel back into the top byte of the second-to-last
                        // word, since the conversion above cleared it, then refreshes the mirror
                        // word from word 0.
                        meta[lastIndex - 1] = meta[lastIndex - 1] & 72057594037927935L | -72057594037927936L;
                        meta[lastIndex] = meta[0];
                        int i = 0;

                        while(i != fullMask) {
                            int group = i >> 3;
                            int bitOffset = (i & 7) << 3;
                            long tag = meta[group] >> bitOffset & 255L;
                            // Since tag == 128 already implies tag != 254, this test skips every
                            // slot except those still tagged 0xFE.
                            if (tag == 128L || tag != 254L) {
                                ++i;
                                continue;
                            }

                            int rehash = Long.hashCode(origKeys[i]) * -862048943;
                            rehash ^= rehash << 16;
                            int start = rehash >>> 7;
                            int target = this.findFreeSlot(start);
                            int probeStart = start & fullMask;
                            // If the free slot and the current one fall in the same probe group
                            // counted from the key's start, moving would not shorten the probe, so
                            // the entry stays and only regains its tag.
                            if ((target - probeStart & fullMask) / 8 == (i - probeStart & fullMask) / 8) {
                                // already in the right group: only restore its tag
                                meta[group] = (long)(rehash & 127) << bitOffset | meta[group] & ~(255L << bitOffset);
                                meta[meta.length - 1] = meta[0] & 72057594037927935L | Long.MIN_VALUE;
                                ++i;
                                continue;
                            }

                            int targetGroup = target >> 3;
                            long targetWord = meta[targetGroup];
                            int targetOffset = (target & 7) << 3;
                            // The target is empty, so the entry moves there and its old slot
                            // becomes empty.
                            if ((targetWord >> targetOffset & 255L) == 128L) {
                                meta[targetGroup] = targetWord & ~(255L << targetOffset) | (long)(rehash & 127) << targetOffset;
                                meta[group] = meta[group] & ~(255L << bitOffset) | 128L << bitOffset;
                                origKeys[target] = origKeys[i];
                                origKeys[i] = 0L;
                                origValues[target] = origValues[i];
                                origValues[i] = null;
                            } else {
                                // The target holds another unplaced 0xFE entry, so the two are
                                // swapped. Stepping i back makes the next pass handle the entry
                                // swapped into i.
                                meta[targetGroup] = (long)(rehash & 127) << targetOffset | targetWord & ~(255L << targetOffset);
                                long swappedKey = origKeys[target];
                                origKeys[target] = origKeys[i];
                                origKeys[i] = swappedKey;
                                Object swappedValue = origValues[target];
                                origValues[target] = origValues[i];
                                origValues[i] = swappedValue;
                                --i;
                            }

                            // Only word 0 has mirrored bytes, so it is copied into the last word
                            // after each change, with that word's top byte kept empty.
                            meta[meta.length - 1] = meta[0] & 72057594037927935L | Long.MIN_VALUE;
                            ++i;
                        }

                        // The tombstones are gone, so growthLeft is recomputed from the unchanged
                        // size.
                        this.growthLeft = HashTableSizing.loadedCapacity(this.capacityMask) - this.size;
                    }

                    // Probes again, because growing or rehashing invalidated the earlier firstHit.
                    firstHit = this.findFreeSlot(index);
                }

                ++this.size;
                long[] ctrl = this.control;
                int ctrlSlot = firstHit >> 3;
                long w = ctrl[ctrlSlot];
                int bits = (firstHit & 7) << 3;
                // Only an empty slot consumes growth; a reused tombstone leaves growthLeft
                // unchanged.
                this.growthLeft = this.growthLeft - ((w >> bits & 255L) == 128L ? 1 : 0);
                int capacity = this.capacityMask;
                ctrl[(firstHit - 7 & capacity) + (capacity & 7) >> 3] = ctrl[ctrlSlot] = w & ~(255L << bits) | (long)h2 << bits;
                break;
            }

            offset += 8;
            entriesIndex = entriesIndex + offset & mask;
        }

        this.keys[firstHit] = key;
        this.values[firstHit] = value;
    }

    /**
     * Maps are equal when their sizes match and each entry here finds the same key with an equal
     * value in other. Because keys are distinct and sizes match, this one-way check suffices, and
     * capacity and slot layout do not matter.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LongObjectHashMap)) {
            return false;
        } else if (((LongObjectHashMap)other).size != this.size) {
            return false;
        } else {
            LongObjectHashMap<?> otherMap = (LongObjectHashMap<?>)other;
            long[] kArray = this.keys;
            Object[] vArray = this.values;
            long[] ctrl = this.control;
            // Stops before the final mirror word, so no mirrored byte is visited twice.
            int n = ctrl.length - 2;
            int j = 0;
            if (n >= 0) {
                while(true) {
                    long g = ctrl[j];
                    long g2 = g << 7;
                    // Skips groups made only of empty and tombstone bytes; a group holding any
                    // full tag or the sentinel is scanned.
                    if ((g & ~g2 & -9187201950435737472L) != -9187201950435737472L) {
                        // ~(j - n) >>> 31 is 1 only when j equals n. The last scanned word, whose
                        // top byte is the sentinel, is therefore walked over 7 bytes and then ends
                        // the loop, while other groups use all 8.
                        int bound = 8 - (~(j - n) >>> 31);
                        int x = 0;

                        while(true) {
                            while(x < bound) {
                                long h = 255L & g;
                                boolean isFree = h >= 128L;
                                if (!isFree) {
                                    int i = (j << 3) + x;
                                    long k = kArray[i];
                                    Object v = vArray[i];
                                    if (v == null) {
                                        // A non-null result means other maps this key to a value,
                                        // which cannot match a null value here.
                                        if (otherMap.get(k) != null) {
                                            return false;
                                        }

                                        // a null value only matches when the other map holds the key
                                        int hash = Long.hashCode(k) * -862048943;
                                        hash ^= hash << 16;
                                        int h2 = hash & 127;
                                        int mask = otherMap.capacityMask;
                                        int entriesIndex = hash >>> 7 & mask;
                                        int offset = 0;

                                        keySearch:
                                        while(true) {
                                            long[] c = otherMap.control;
                                            int slot = entriesIndex >> 3;
                                            int shift = (entriesIndex & 7) << 3;
                                            long word = c[slot] >>> shift | c[slot + 1] << 64 - shift & -(long)shift >> 63;
                                            long m = (long)h2 * 72340172838076673L ^ word;
                                            long searchMask = m - 72340172838076673L & ~m & -9187201950435737472L;

                                            while(searchMask != 0L) {
                                                int found = entriesIndex + (Long.numberOfTrailingZeros(searchMask) >> 3) & mask;
                                                if (otherMap.keys[found] == k) {
                                                    break keySearch;
                                                }

                                                searchMask &= searchMask - 1L;
                                            }

                                            // Reaching an empty slot proves that other lacks the
                                            // key, so the maps differ.
                                            if ((word & ~word << 6 & -9187201950435737472L) != 0L) {
                                                return false;
                                            }

                                            offset += 8;
                                            entriesIndex = entriesIndex + offset & mask;
                                        }
                                    } else if (!v.equals(otherMap.get(k))) {
                                        return false;
                                    }
                                }

                                ++x;
                                g >>= 8;
                            }

                            if (bound != 8) {
                                return true;
                            }
                            break;
                        }
                    }

                    if (j == n) {
                        return true;
                    }

                    ++j;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Sums Long.hashCode(key) xor the value's hash over all entries, with a null value counting as
     * 0. Addition is order-free, so the result does not depend on slot positions or capacity.
     */
    @Override
    public final int hashCode() {
        long[] kArray = this.keys;
        Object[] vArray = this.values;
        long[] ctrl = this.control;
        int n = ctrl.length - 2;
        int hash = 0;
        int j = 0;
        if (n >= 0) {
            while(true) {
                long g = ctrl[j];
                long g2 = g << 7;
                if ((g & ~g2 & -9187201950435737472L) != -9187201950435737472L) {
                    int bound = 8 - (~(j - n) >>> 31);
                    int x = 0;

                    while(true) {
                        while(x < bound) {
                            long h = 255L & g;
                            boolean isFree = h >= 128L;
                            if (!isFree) {
                                int i = (j << 3) + x;
                                long k = kArray[i];
                                Object v = vArray[i];
                                int hc = Long.hashCode(k);
                                hash += hc ^ (v != null ? v.hashCode() : 0);
                            }

                            ++x;
                            g >>= 8;
                        }

                        if (bound != 8) {
                            return hash;
                        }
                        break;
                    }
                }

                if (j == n) {
                    return hash;
                }

                ++j;
            }
        } else {
            // A control array shorter than two words has no slots to visit.
            return 0;
        }
    }

    /**
     * Formats entries as {k=v, k=v} in slot order. A value that is this map itself prints as
     * (this), which avoids endless recursion.
     */
    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        } else {
            StringBuilder result = new StringBuilder("{");
            long[] kArray = this.keys;
            Object[] vArray = this.values;
            long[] ctrl = this.control;
            int n = ctrl.length - 2;
            int i = 0;
            if (n >= 0) {
                int j = 0;

                while(true) {
                    long g = ctrl[j];
                    long g2 = g << 7;
                    long m = g & ~g2 & -9187201950435737472L;
                    if (m != -9187201950435737472L) {
                        int bound = 8 - (~(j - n) >>> 31);
                        int x = 0;

                        while(true) {
                            while(x < bound) {
                                boolean isFull = (255L & g) < 128L;
                                if (isFull) {
                                    int index = (j << 3) + x;
                                    long k = kArray[index];
                                    Object v = vArray[index];
                                    result.append(k);
                                    result.append("=");
                                    Object str = v == this ? "(this)" : v;
                                    result.append(str);
                                    ++i;
                                    // Comparing the printed count against size decides whether a
                                    // separator follows, so no trailing comma appears.
                                    if (i < this.size) {
                                        result.append(", ");
                                    }
                                }

                                ++x;
                                g >>= 8;
                            }

                            if (bound != 8) {
                                return result.append('}').toString();
                            }
                            break;
                        }
                    }

                    if (j == n) {
                        return result.append('}').toString();
                    }

                    ++j;
                }
            } else {
                return result.append('}').toString();
            }
        }
    }
}
