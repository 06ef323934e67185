/*
 * Insertion-ordered map built as a doubly linked list of Entry nodes, with linear-time lookup by
 * key equality. Each iterator from iterator() records the current tail as its end point and is
 * registered in a weak map of removal listeners, so removal notices can move its cursor and end
 * point. SupportedIterator stops at the tail it recorded, while IteratorWithAdditions reads mHead
 * and mNext live and so also reaches entries appended after it starts.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * mHead and mTail are both null exactly when the map is empty.
     */
    public Entry<K, V> mHead;
    public Entry<K, V> mTail;
    /**
     * Iterators are weak keys, so an iterator no longer referenced elsewhere drops out without
     * being unregistered.
     */
    public final WeakHashMap<NodeRemovalListener<K, V>, Boolean>
            mIterators = new WeakHashMap<>();
    public int mSize = 0;

    /**
     * If the specified key is not already associated with a value, associates it with the given
     * value. Returns the current value in the map.
     *
     * @param key key with which the specified value is to be associated
     * @param v value to be associated with the specified key
     * @return the current value, null if there wasn't one
     */
    public V putIfAbsent(K key, V v) {
        // Linear scan from the head comparing keys with equals, so each call costs time
        // proportional to the size.
        Entry<K, V> entry = mHead;
        while (entry != null) {
            if (entry.mKey.equals(key)) {
                break;
            }
            entry = entry.mNext;
        }
        // An existing key keeps its old value; the new value is ignored and the old one is
        // returned.
        if (entry != null) {
            return entry.mValue;
        }
        Entry<K, V> newEntry = new Entry<>(key, v);
        mSize++;
        // On an empty map the new entry becomes both head and tail; otherwise it is linked after
        // the old tail.
        if (mTail == null) {
            mHead = newEntry;
            mTail = mHead;
        } else {
            mTail.mNext = newEntry;
            newEntry.mPrevious = mTail;
            mTail = newEntry;
        }
        return null;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>();
        // Fixing the end at the current tail means entries appended later are not visited by this
        // iterator.
        iterator.mExpectedEnd = mTail;
        iterator.mNext = mHead;
        mIterators.put(iterator, false);
        return iterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Produces text such as "[a=1, b=2]", in insertion order.
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) other;
        // Sizes are compared first, then entries pairwise in insertion order, so two maps with the
        // same entries in a different order are unequal.
        if (mSize != map.mSize) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();

    }

    @Override
    public int hashCode() {
        // Entry hashes are summed, which ignores order, so it stays consistent with equals while
        // maps differing only in order may share a hash.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    public static abstract class NodeRemovalListener<K, V> { public abstract void onNodeRemoved(Entry<K, V> entry); }

    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K mKey;
        public final V mValue;
        public Entry<K, V> mNext;
        public Entry<K, V> mPrevious;

        public Entry(K key, V value) {
            mKey = key;
            mValue = value;
        }

        @Override
        public K getKey() {
            return mKey;
        }

        @Override
        public V getValue() {
            return mValue;
        }

        @Override
        public V setValue(V value) {
            // mValue is final, so an entry's value cannot be replaced in place.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return mKey + "=" + mValue;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Only other Entry objects compare equal, not other Map.Entry implementations.
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry<?, ?> entry = (Entry<?, ?>) obj;
            return mKey.equals(entry.mKey) && mValue.equals(entry.mValue);

        }

        @Override
        public int hashCode() {
            return mKey.hashCode() ^ mValue.hashCode();
        }
    }

    public static abstract class SupportedIterator<K, V>
            extends NodeRemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {
        public Entry<K, V> mExpectedEnd;
        public Entry<K, V> mNext;

        @Override
        public boolean hasNext() {
            return mNext != null;
        }

        @Override
        public Entry<K, V> next() {
            Entry<K, V> result = mNext;
            // With entries A, B, C and end C: next returns A and moves to B, then B, then C; since
            // mNext equals the end, the cursor becomes null and iteration stops.
            mNext = mNext != mExpectedEnd && mExpectedEnd != null ? mNext.mNext : null;
            return result;
        }

        @Override
        public void onNodeRemoved(Entry<K, V> node) {
            // Removing the node that is both the cursor and the end ends iteration at once.
            if (mExpectedEnd == node && node == mNext) {
                mNext = null;
                mExpectedEnd = null;
            }

            // If the end is removed, the end moves back one node; with cursor B and end C,
            // removing C makes B the last node returned.
            if (mExpectedEnd == node) {
                mExpectedEnd = mExpectedEnd.mPrevious;
            }

            // The cursor advances using the possibly updated end, so it never moves past the end.
            if (mNext == node) {
                mNext = mNext != mExpectedEnd && mExpectedEnd != null ? mNext.mNext : null;
            }
        }
    }

    /**
     * Iterator in ascending order.
     * The order is guaranteed to be the order of insertion
     */
    public static final class AscendingIterator<K, V> extends SupportedIterator<K, V> {
    }

    /**
     * Iterator with no fixed end: hasNext reads mHead and mCurrent.mNext live, so entries appended
     * during iteration are also returned.
     */
    public final class IteratorWithAdditions extends NodeRemovalListener<K, V>
            implements Iterator<Map.Entry<K, V>> {

        public Entry<K, V> mCurrent;
        public boolean mBeforeFirst = true;

        @Override
        public void onNodeRemoved(Entry<K, V> entry) {
            // A removed current node moves the cursor back to its predecessor; if there is none,
            // the iterator returns to its before-first state and next yields the head again.
            if (entry == mCurrent) {
                mCurrent = mCurrent.mPrevious;
                mBeforeFirst = mCurrent == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (mBeforeFirst) {
                return mHead != null;
            }
            return mCurrent != null && mCurrent.mNext != null;
        }

        @Override
        public Entry<K, V> next() {
            if (mBeforeFirst) {
                mBeforeFirst = false;
                mCurrent = mHead;
            } else {
                mCurrent = mCurrent != null ? mCurrent.mNext : null;
            }
            return mCurrent;
        }
    }
}
