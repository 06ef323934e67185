/*
 * Lazy sequence that skips the first count elements of another sequence. drop merges repeated
 * skips into one wrapper where the int allows, and iteration does the skipping on first use.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class LimitedSequence<T> implements ItemSequence<T>, SkippableSequence<T> {
    public final ItemSequence<T> sequence;
    /**
     * The number of leading elements to skip; it is 0 or more.
     */
    public final int count;

    @SuppressWarnings("unchecked")
    public LimitedSequence(ItemSequence<? extends T> sequence, int limit) {
        Objects.requireNonNull(sequence);
        this.sequence = (ItemSequence<T>) sequence;
        this.count = limit;
        // For example, -1 throws here, so no instance with a negative count escapes.
        if (limit < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + limit + '.').toString());
        }
    }

    @Override // unnamed.SkippableSequence
    public ItemSequence<T> drop(int n) {
        // Skipping 3 and then dropping 2 gives a single wrapper that skips 5. With count
        // Integer.MAX_VALUE and n equal to 1, the sum overflows to a negative value.
        int i = this.count + n;
        // On int overflow, wrap this sequence instead of merging the counts.
        if (i < 0) {
            return new LimitedSequence(this, n);
        }
        return new LimitedSequence(this.sequence, i);
    }

    @Override // unnamed.ItemSequence
    public Iterator<T> iterator() {
        // Each iterator starts a fresh underlying iterator with the full count still to skip.
        return new DropIterator<>(this);
    }

    private static final class DropIterator<T> implements Iterator<T>, MappedMarker {
        public final Iterator<T> iterator;
        public int left;

        public DropIterator(LimitedSequence<T> owner) {
            this.iterator = owner.sequence.iterator();
            this.left = owner.count;
        }

        @Override
        public boolean hasNext() {
            // Skip the elements still to be dropped first.
            while (this.left > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                this.left--;
            }
            return this.iterator.hasNext();
        }

        @Override
        public T next() {
            // next skips as well, so it works without a prior hasNext call. If the source is
            // shorter than count, the final call reaches an exhausted underlying iterator.
            while (this.left > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                this.left--;
            }
            return this.iterator.next();
        }

        @Override
        public void remove() {
            // Removal is refused because the sequence is read-only.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
