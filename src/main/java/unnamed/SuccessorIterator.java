/*
 * Iterates a chain that starts at the given first value, each later element computed by
 * successorOf from the one before; a null successor ends iteration.
 */
package unnamed;

public abstract class SuccessorIterator<T> extends ReadOnlyIterator<T> {

    public T current;

    public SuccessorIterator(Comparable first) {
        this.current = (T) first;
    }

    public abstract Comparable successorOf(Object object);

    @Override
    public final boolean hasNext() {
        return current != null;
    }

    @Override
    public final T next() {
        Object current = this.current;
        if (current != null) {
            // The successor is computed before the current value is returned, so successorOf runs
            // one step ahead of the caller.
            this.current = (T) this.successorOf(current);
            return (T) current;
        } else {
            Preconditions.noSuchElement();
            return null;
        }
    }
}
