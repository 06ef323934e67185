/*
 * Immutable set holding exactly one non-null element; membership, hash and string form all come
 * straight from that element.
 */
package unnamed;

public final class SingletonImmutableSet<E> extends com.google.common.collect.v<E> {
    final transient E element;

    public SingletonImmutableSet(E element) {
        // getClass throws NullPointerException for a null element, so null is rejected at
        // construction.
        element.getClass();
        this.element = element;
    }

    @Override
    public com.google.common.collect.o<E> asList() {
        return com.google.common.collect.o.of(this.element);
    }

    @Override
    public boolean contains(Object obj) {
        // Uses the element's equals, so contains(null) is false.
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Matches the Set rule that a set's hash is the sum of its elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public String toString() {
        return '[' + this.element.toString() + ']';
    }

    @Override
    public int copyIntoArray(Object[] objArr, int offset) {
        objArr[offset] = this.element;
        return offset + 1;
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        E current = this.element;
        return new Iterators.SingletonIterator<>(current);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
