/*
 * Immutable list that presents another immutable list in reverse order without copying it. Index i
 * maps to size - 1 - i, and searches are mirrored. reverse returns the original list, and sublists
 * are taken over the mirrored range and then reversed.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ReverseImmutableList extends ImmutableList {
    public final transient ImmutableList forward;

    public ReverseImmutableList(ImmutableList immutableList) {
        this.forward = immutableList;
    }

    @Override
    public final boolean contains(Object object) {
        return this.forward.contains(object);
    }

    @Override
    public final Object get(int index) {
        ImmutableList forward = this.forward;
        // The index is validated first, so an out-of-range index fails here rather than mapping to
        // some other element.
        Preconditions5.checkElementIndex(index, forward.size());
        return forward.get(forward.size() - 1 - index);
    }

    @Override
    public final int indexOf(Object object) {
        ImmutableList forward = this.forward;
        // The first match from the front of the reversed view is the last match in the original;
        // e.g. size 5 with lastIndexOf 3 gives 1.
        int lastIndexOf = forward.lastIndexOf(object);
        return lastIndexOf >= 0 ? forward.size() - 1 - lastIndexOf : -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        ImmutableList forward = this.forward;
        // Mirrors indexOf: the original's first match is the reversed view's last match.
        int indexOf = forward.indexOf(object);
        return indexOf >= 0 ? forward.size() - 1 - indexOf : -1;
    }

    @Override
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final boolean isPartialView() {
        return this.forward.isPartialView();
    }

    @Override
    public final ImmutableList reverse() {
        return this.forward;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        ImmutableList forward = this.forward;
        Preconditions5.checkPositionIndexes(fromIndex, toIndex, forward.size());
        // Example: size 5 and range [1, 3) map to forward [2, 4), which is then reversed.
        return forward.subList(forward.size() - toIndex, forward.size() - fromIndex).reverse();
    }
}
