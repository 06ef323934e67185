/*
 * Hash set with chained buckets: a power-of-two table of arrays, each packed from index 0 with
 * nulls after the last element, so every scan stops at the first null. Hashing and equality come
 * from a HashEquality, which is NullSafeEquality.INSTANCE when none is given. addOrGet is the
 * single insert path and doubles the table before an insert once count exceeds threshold. The
 * array factories and asElement throw here, so a working set needs a subclass that supplies them.
 * Iteration runs over a toArray snapshot.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class ObjectHashSet<T> implements Set<T> {
    /**
     * Table length starts at 16 and only ever doubles, so bucketIndex can mask with length - 1.
     */
    public T[][] buckets;
    public int count = 0;
    /**
     * 0.75 of the 16-slot table; see addOrGet for when growth happens.
     */
    public int threshold = (int) Math.floor(12.0);
    public final HashEquality comparator;
    /**
     * Initial length of each new bucket; a bucket doubles when it is full.
     */
    public int bucketCapacity;

    /**
     * Turns an Object into T for contains and remove; in this class it throws
     * NullPointerException.
     */
    public T asElement(Object obj) {
        throw null;
    }

    /**
     * Iterates a fixed snapshot, so later changes to the set are not seen. Its remove deletes the
     * last returned element from the set itself.
     */
    public final class SetIterator implements Iterator<T> {
        public final T[] data;
        public int nextIndex = 0;
        /**
         * Starts true so that remove fails before the first next. It is set again after each
         * remove so the same element is not removed twice.
         */
        public boolean removed = true;

        public SetIterator(T[] data) {
            this.data = data;
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.nextIndex < this.data.length;
        }

        @Override // java.util.Iterator
        public final T next() {
            if (!hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            this.removed = false;
            T[] data = this.data;
            int index = this.nextIndex;
            this.nextIndex = index + 1;
            return data[index];
        }

        @Override // java.util.Iterator
        public final void remove() {
            if (!this.removed) {
                int index = this.nextIndex - 1;
                T element = this.data[index];
                ObjectHashSet.this.remove(element);
                this.removed = true;
            } else {
                IllegalStateChecks.fail();
            }
        }
    }

    /**
     * newBuckets runs inside this constructor, before a subclass's own fields are initialized and
     * while bucketCapacity is still 8.
     */
    public ObjectHashSet(HashEquality comparator, int bucketCapacity) {
        this.bucketCapacity = 8;
        if (comparator == null) {
            comparator = NullSafeEquality.INSTANCE;
        }
        this.comparator = comparator;
        this.buckets = newBuckets(16);
        this.bucketCapacity = bucketCapacity;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(T element) {
        // True when addOrGet hands back this exact reference; an equal but distinct stored element
        // makes it false.
        return addOrGet(element) == element;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection<? extends T> collection) {
        boolean changed = false;
        for (T element : collection) {
            if (addOrGet(element) == element) {
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        // A fresh 16-slot table replaces the old one, and threshold goes back to 12.
        this.buckets = newBuckets(16);
        this.count = 0;
        this.threshold = (int) Math.floor(12.0);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return containsElement(asElement(obj));
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection<?> collection) {
        // The fast path over another ObjectHashSet reads its buckets directly instead of building
        // an iterator snapshot.
        if (collection instanceof ObjectHashSet) {
            for (Object[] bucket : ((ObjectHashSet) collection).buckets) {
                if (bucket != null) {
                    for (Object element : bucket) {
                        if (element == null) {
                            break;
                        } else if (!contains(element)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null is never found; otherwise only the element's own bucket is scanned, up to its first
     * null slot.
     */
    public final boolean containsElement(T element) {
        if (element != null) {
            int index = bucketIndex(element);
            T[] bucket = this.buckets[index];
            T found = null;
            if (bucket != null) {
                for (T existing : bucket) {
                    if (existing == null) {
                        break;
                    } else if (this.comparator.areEqual(existing, element)) {
                        found = existing;
                        break;
                    }
                }
            }
            return found != null;
        }
        return false;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ObjectHashSet)) {
            return false;
        }
        ObjectHashSet other = (ObjectHashSet) obj;
        // Equal counts plus containment of every element of the other set count as equality; the
        // two sets' comparators are not compared.
        if (other.count != this.count) {
            return false;
        }
        return containsAll(other);
    }

    /**
     * Returns the stored element equal to the argument, or the argument itself after inserting it.
     */
    public final T addOrGet(T element) {
        // Growth is checked before inserting: with count 13 > 12, the table goes from 16 to 32
        // buckets and threshold goes to 24.
        if (this.count > this.threshold) {
            // grow the table and redistribute every element
            T[][] oldBuckets = this.buckets;
            int newLength = oldBuckets.length * 2;
            T[][] resized = newBuckets(newLength);
            int[] bucketSizes = new int[resized.length];
            // Installed before rehashing so that bucketIndex masks with the new length.
            this.buckets = resized;
            this.threshold = (int) (newLength * 0.75);
            for (T[] bucket : oldBuckets) {
                if (bucket != null) {
                    for (T existing : bucket) {
                        if (existing == null) {
                            break;
                        }
                        int index = bucketIndex(existing);
                        // bucketSizes tracks how many elements each new bucket already holds, so
                        // the buckets stay packed from index 0.
                        int size = bucketSizes[index];
                        if (size == 0) {
                            this.buckets[index] = newBucket(this.bucketCapacity);
                        } else {
                            T[] target = this.buckets[index];
                            if (size == target.length) {
                                this.buckets[index] = Arrays.copyOf(target, target.length * 2);
                            }
                        }
                        this.buckets[index][size] = existing;
                        bucketSizes[index] = bucketSizes[index] + 1;
                    }
                }
            }
        }
        int index = bucketIndex(element);
        T[] bucket = this.buckets[index];
        // For an empty bucket, a new one of bucketCapacity is created with the element in slot 0.
        if (bucket == null) {
            T[] created = newBucket(this.bucketCapacity);
            created[0] = element;
            this.buckets[index] = created;
            this.count++;
            return element;
        }
        for (int i = 0; i < bucket.length; i++) {
            T existing = bucket[i];
            // The first null slot is the end of the bucket, so the element is appended there.
            if (existing == null) {
                bucket[i] = element;
                this.count++;
                return element;
            } else if (this.comparator.areEqual(existing, element)) {
                // An equal element is kept and returned, and count is unchanged.
                return existing;
            }
        }
        // Full bucket with no match: for example, 8 slots grow to 16 and the element goes in slot
        // 8.
        int length = bucket.length;
        T[] grown = (T[]) Arrays.copyOf(bucket, bucket.length * 2);
        this.buckets[index] = grown;
        grown[length] = element;
        this.count++;
        return element;
    }

    public final boolean removeElement(T element) {
        if (element != null) {
            int index = bucketIndex(element);
            T[] bucket = this.buckets[index];
            if (bucket != null) {
                for (int i = 0; i < bucket.length; i++) {
                    T existing = bucket[i];
                    if (existing == null) {
                        // Reaching a null slot means the element is absent.
                        return false;
                    }
                    if (this.comparator.areEqual(existing, element)) {
                        // Later slots shift left and the last slot is nulled so the bucket stays
                        // packed: removing b from [a, b, c, null] gives [a, c, null, null].
                        System.arraycopy(bucket, i + 1, bucket, i, (bucket.length - i) - 1);
                        bucket[bucket.length - 1] = null;
                        this.count--;
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // Element hashes are folded in bucket order by HashCombiner2.update, then finished with
        // count.
        int hash = 0;
        for (T[] bucket : this.buckets) {
            if (bucket != null) {
                for (T element : bucket) {
                    if (element == null) {
                        break;
                    } else {
                        hash = HashCombiner2.update(hash, this.comparator.hash(element));
                    }
                }
            }
        }
        return HashCombiner2.finish(hash, this.count);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return this.count == 0;
    }

    @Override // java.util.Collection, java.util.Set, java.lang.Iterable
    public final Iterator<T> iterator() {
        return new SetIterator(toArray());
    }

    public final int bucketIndex(T element) {
        // Masking keeps the index in range even for negative hashes: hash 37 in a 16-slot table
        // gives 37 & 15 = 5.
        return (this.buckets.length - 1) & this.comparator.hash(element);
    }

    /**
     * Callers write into the returned array, so it needs at least length i; in this class it
     * throws NullPointerException.
     */
    public T[] newBucket(int i) {
        throw null;
    }

    /**
     * Same for the table of buckets; in this class it throws NullPointerException.
     */
    public T[][] newBuckets(int i) {
        throw null;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        return removeElement(asElement(obj));
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object obj : collection) {
            // The or-assignment still calls removeElement for every element after a first removal.
            changed |= removeElement(asElement(obj));
        }
        return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection<?> collection) {
        // Compacts each bucket in place with read and write indices, then nulls the tail: keeping
        // a and c from [a, b, c] gives [a, c, null].
        boolean changed = false;
        int newCount = 0;
        for (T[] bucket : this.buckets) {
            if (bucket != null) {
                int read = 0;
                int write = 0;
                while (read < bucket.length && bucket[read] != null) {
                    if (collection.contains(bucket[read])) {
                        if (read != write) {
                            bucket[write] = bucket[read];
                        }
                        write++;
                        newCount++;
                    }
                    read++;
                }
                while (write < read) {
                    bucket[write] = null;
                    write++;
                }
            }
        }
        // count is rebuilt from the kept elements, and any drop in it reports a change.
        if (newCount != this.count) {
            changed = true;
        }
        this.count = newCount;
        return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.count;
    }

    @Override // java.util.Collection, java.util.Set
    public final <U> U[] toArray(U[] uArr) {
        // An array that is too short is enlarged to count with Arrays.copyOf. Elements are written
        // from index 0 in bucket order.
        int length = uArr.length;
        int size = this.count;
        if (length < size) {
            uArr = (U[]) Arrays.copyOf(uArr, size);
        }
        int i = 0;
        for (T[] bucket : this.buckets) {
            if (bucket != null) {
                for (T element : bucket) {
                    if (element == null) {
                        break;
                    }
                    uArr[i] = (U) element;
                    i++;
                }
            }
        }
        return uArr;
    }

    @Override // java.util.Collection, java.util.Set
    public final T[] toArray() {
        // Sized exactly to count, so the array is full once every bucket has been walked.
        T[] result = newBucket(this.count);
        int i = 0;
        for (T[] bucket : this.buckets) {
            if (bucket != null) {
                for (T element : bucket) {
                    if (element == null) {
                        break;
                    }
                    result[i] = element;
                    i++;
                }
            }
        }
        return result;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Elements appear in bucket order, for example {a, b}.
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (T[] bucket : this.buckets) {
            if (bucket != null) {
                for (T element : bucket) {
                    if (element == null) {
                        break;
                    }
                    if (first) {
                        first = false;
                    } else {
                        sb.append(", ");
                    }
                    sb.append(element.toString());
                }
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
