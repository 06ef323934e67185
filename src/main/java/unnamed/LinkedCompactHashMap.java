/*
 * Adds insertion order to the compact hash map it extends by threading its entries into a doubly
 * linked list held in the links array, indexed like the entries. Each override calls the base
 * method and then keeps head, tail and links in step. -2 marks either end of the list and -1 marks
 * slots not in it; iteration starts at head and follows successors.
 */
package unnamed;

import com.google.common.collect.k0;

import java.util.Arrays;

public final class LinkedCompactHashMap<K> extends k0<K> {
    public transient int head;

    // Each entry keeps its predecessor in the high 32 bits and its successor in the low 32 bits; -2 marks an end
    public transient long[] links;
    public transient int tail;

    public LinkedCompactHashMap(int expectedSize) {
        super(expectedSize);
    }

    @Override
    public final void a() {
        super.a();
        this.head = -2;
        this.tail = -2;
    }

    @Override
    public final int c() {
        int first = this.head;
        if (first == -2) {
            return -1;
        }
        return first;
    }

    @Override
    public final void f(int expectedSize) {
        super.f(expectedSize);
        this.head = -2;
        this.tail = -2;
        long[] newLinks = new long[expectedSize];
        this.links = newLinks;
        Arrays.fill(newLinks, -1L);
    }

    @Override
    public final void g(int entryIndex, K key, int value, int hash) {
        super.g(entryIndex, key, value, hash);
        // The new entry is attached after the current tail and then becomes the tail itself.
        link(this.tail, entryIndex);
        link(entryIndex, -2);
    }

    @Override
    public final void h(int dstIndex) {
        // The removed entry is unlinked first. If it is not at index c - 1, the neighbours of the
        // entry there are pointed at dstIndex before the base method runs.
        int lastIndex = c - 1;
        long[] entryLinks = this.links;
        long current = entryLinks[dstIndex];
        link((int) (current >>> 32), (int) current);
        if (dstIndex < lastIndex) {
            long[] lastLinks = this.links;
            long last = lastLinks[lastIndex];
            link((int) (last >>> 32), dstIndex);
            link(dstIndex, (int) this.links[lastIndex]);
        }
        super.h(dstIndex);
    }

    @Override
    public final int i(int index) {
        int next = (int) this.links[index];
        if (next == -2) {
            return -1;
        }
        return next;
    }

    @Override
    public final int j(int oldNextIndex, int removedIndex) {
        return oldNextIndex == c ? removedIndex : oldNextIndex;
    }

    @Override
    public final void n(int newCapacity) {
        super.n(newCapacity);
        long[] oldLinks = this.links;
        int length = oldLinks.length;
        long[] copyOf = Arrays.copyOf(oldLinks, newCapacity);
        this.links = copyOf;
        Arrays.fill(copyOf, length, newCapacity, -1L);
    }

    /**
     * Writes both directions of one edge, and -2 on either side updates head or tail instead. For
     * example, link(-2, 5) makes 5 the head and stores -2 as its predecessor.
     */
    public final void link(int pred, int succ) {
        if (pred == -2) {
            this.head = succ;
        } else {
            long[] predLinks = this.links;
            // succ is masked to 32 bits so that -2 does not sign-extend into the predecessor half.
            predLinks[pred] = (predLinks[pred] & (-4294967296L)) | (succ & 4294967295L);
        }
        if (succ == -2) {
            this.tail = pred;
        } else {
            long[] succLinks = this.links;
            succLinks[succ] = (succLinks[succ] & 4294967295L) | ((long) pred << 32);
        }
    }
}
