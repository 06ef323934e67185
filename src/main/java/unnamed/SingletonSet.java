/*
 * Immutable collection of exactly one value: membership, hash, size, iteration, list view and
 * array copying all use the single stored value.
 */
package unnamed;

import java.util.Iterator;
import com.google.common.collect.ImmutableList;

public final class SingletonSet extends ObjectIterable {
    final transient Object value;

    public SingletonSet(Object obj) {
        // getClass throws NullPointerException on null, so value is never null afterwards.
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.value.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.value);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.value.toString());
        // A value of "a" gives "[a]"; the builder is presized for the two brackets.
        return new StringBuilder(valueOf.length() + 2).append("[").append(valueOf).append("]").toString();
    }

    @Override
    public final IteratorBase unmodifiableIterator() {
        return new SingletonIterator(this.value);
    }

    @Override
    public final ImmutableList asList() {
        return ImmutableList.of(this.value);
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        // Writes at index i and returns the next free index; for example, 3 gives 4.
        objArr[i] = this.value;
        return i + 1;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }
}
