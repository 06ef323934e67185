/*
 * Builds an immutable set on top of positional access: a subclass supplies get(i) and size(), and
 * the set's iterator and array copy both read through its list view. createAsList returns an
 * ImmutableList whose get, size and isPartialView forward to the enclosing set, so the view keeps
 * no elements of its own.
 */
package unnamed;

public abstract class IndexedCollection<E> extends com.google.common.collect.ImmutableSet<E> {
    public abstract E get(int i);

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        return asList().copyIntoArray(dst, offset);
    }

    @Override
    public ReadOnlyIterator<E> iterator() {
        return asList().iterator();
    }

    @Override
    public com.google.common.collect.ImmutableList<E> createAsList() {
        // The subclass's get for indices 0 to size() - 1 gives the set's elements, in the order
        // iteration and copyIntoArray return them.
        return new com.google.common.collect.ImmutableList<E>() {
                @Override
                public boolean isPartialView() {
                    return IndexedCollection.this.isPartialView();
                }

                @Override
                public E get(int i) {
                    return IndexedCollection.this.get(i);
                }

                @Override
                public int size() {
                    return IndexedCollection.this.size();
                }

                @Override
                public Object writeReplace() {
                    return super.writeReplace();
                }
            };
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
