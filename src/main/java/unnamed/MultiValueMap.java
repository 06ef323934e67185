/*
 * Stores several values per key in a HashBucketMap by keeping a single value as itself and two or
 * more in a HitTestCallback list. put turns a single value into a list on the second insert.
 * remove and removeIf shrink lists, replace a one-element list with its only value, and drop the
 * key once nothing is left. collectValues flattens every stored value into one list.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MultiValueMap<K, V> {
    public final HashBucketMap<Object, Object> map;

    public MultiValueMap(HashBucketMap hashBucketMap) {
        this.map = hashBucketMap;
    }

    public static final void put(HashBucketMap hashBucketMap, Object obj, Object obj2) {
        int indexOf = hashBucketMap.indexOf(obj);
        Object valueAt = indexOf < 0 ? null : hashBucketMap.values[indexOf];
        if (valueAt != null) {
            // A second value for a key turns the single value into a two-element list, with the
            // old value added first; later values are added to that same list.
            if (valueAt instanceof HitTestCallback) {
                HitTestCallback hitTestCallback = (HitTestCallback) valueAt;
                hitTestCallback.add(obj2);
                obj2 = hitTestCallback;
            } else {
                Object[] emptyArray = EmptyObjects.EMPTY_ARRAY;
                HitTestCallback hitTestCallback2 = new HitTestCallback<>(2);
                hitTestCallback2.add(valueAt);
                hitTestCallback2.add(obj2);
                obj2 = hitTestCallback2;
            }
        }
        // A negative index is the inverted slot where a new key goes
        if (indexOf < 0) {
            int slot = ~indexOf;
            hashBucketMap.keys[slot] = obj;
            hashBucketMap.values[slot] = obj2;
            return;
        }
        hashBucketMap.values[indexOf] = obj2;
    }

    public static final Object remove(HashBucketMap hashBucketMap, TypeMarker typeMarker) {
        Object obj = hashBucketMap.get(typeMarker);
        if (obj == null) {
            return null;
        }
        // The element at the last index is the one taken and returned.
        if (obj instanceof HitTestCallback) {
            HitTestCallback hitTestCallback = (HitTestCallback) obj;
            if (hitTestCallback.isEmpty()) {
                Logger2.warn("List is empty.");
                return null;
            }
            int i = hitTestCallback.size - 1;
            Object obj2 = hitTestCallback.get(i);
            hitTestCallback.removeAt(i);
            obj2.getClass();
            if (hitTestCallback.isEmpty()) {
                hashBucketMap.remove(typeMarker);
            }
            // A list left with one element is replaced by that element, restoring the single-value
            // form that put expects.
            if (hitTestCallback.size == 1) {
                hashBucketMap.set(typeMarker, hitTestCallback.getSingle());
            }
            return obj2;
        }
        hashBucketMap.remove(typeMarker);
        return obj;
    }

    public static final void removeIf(HashBucketMap hashBucketMap, TypeMarker typeMarker, Function1 function1) {
        Object obj = hashBucketMap.get(typeMarker);
        if (obj == null) {
            return;
        }
        if (!(obj instanceof HitTestCallback)) {
            // A single value is dropped with its key only when the predicate returns true.
            if (((Boolean) function1.invoke(obj)).booleanValue()) {
                hashBucketMap.remove(typeMarker);
                return;
            }
            return;
        }
        ObjectListBase objectListBase = (HitTestCallback) obj;
        int i = objectListBase.size;
        Object[] objArr = objectListBase.elements;
        int removed = 0;
        IntRange until = RangesKt.until(0, i);
        int i2 = until.first;
        int i3 = until.last;
        // An empty list gives first 0 and last -1, so the loop is skipped.
        if (i2 <= i3) {
            // Shift kept elements left over the removed ones
            while (true) {
                // Each element is copied down before it is tested, so a match is overwritten by
                // the next kept element; for [a, b, c] with b removed, c moves to index 1 and
                // removed ends at 1.
                objArr[i2 - removed] = objArr[i2];
                if (((Boolean) function1.invoke(objArr[i2])).booleanValue()) {
                    removed++;
                }
                if (i2 == i3) {
                    break;
                } else {
                    i2++;
                }
            }
        }
        // The vacated tail, from the new size up to the old size, is passed to
        // AppUtils.fillObjects with null.
        AppUtils.fillObjects(i - removed, i, (Object) null, objArr);
        objectListBase.size -= removed;
        if (objectListBase.isEmpty()) {
            hashBucketMap.remove(typeMarker);
        }
        if (objectListBase.size == 1) {
            hashBucketMap.set(typeMarker, objectListBase.getSingle());
        }
    }

    public static final HitTestCallback collectValues(HashBucketMap hashBucketMap) {
        if (hashBucketMap.isEmpty()) {
            // An empty map returns the shared EMPTY_LIST rather than a new list.
            HitTestCallback hitTestCallback = EmptyObjects.EMPTY_LIST;
            hitTestCallback.getClass();
            return hitTestCallback;
        }
        HitTestCallback hitTestCallback2 = new HitTestCallback<>(null);
        Object[] objArr = hashBucketMap.values;
        long[] jArr = hashBucketMap.metadata;
        int length = jArr.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j = jArr[i];
                // Skip metadata groups that hold no occupied slot
                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 slots for every group before the last and 7 for the last: for i <
                    // length the shifted sign bit is 0, and for i == length it is 1.
                    int i2 = 8 - ((~(i - length)) >>> 31);
                    for (int i3 = 0; i3 < i2; i3++) {
                        // A low byte below 128 marks an occupied slot; its value sits at index
                        // group * 8 + slot, and shifting j by 8 brings up the next slot's byte.
                        if ((255 & j) < 128) {
                            Object obj = objArr[(i << 3) + i3];
                            // List values are flattened, so the result holds the individual
                            // values, not nested lists.
                            if (obj instanceof HitTestCallback) {
                                hitTestCallback2.addAll((HitTestCallback) obj);
                            } else {
                                obj.getClass();
                                hitTestCallback2.add(obj);
                            }
                        }
                        j >>= 8;
                    }
                    // Only the last group scans fewer than 8 slots, so the walk ends after it.
                    if (i2 != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        return hitTestCallback2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MultiValueMap) {
            HashBucketMap hashBucketMap = ((MultiValueMap) obj).map;
            if (this.map.equals(hashBucketMap)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + this.map + ')';
    }
}
