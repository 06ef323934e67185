/*
 * Turns the elements gathered in the inherited contents array into a sorted immutable set. The
 * elements are null-checked, sorted in place with the ordering, and then compacted so that an
 * element comparing equal to the one kept before it is dropped. Afterwards the builder's size
 * matches the result's size and forceCopy is set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class SortedImmutableSetBuilder extends ArrayBasedBuilder {
    public final Comparator comparator;

    public SortedImmutableSetBuilder(Ordering ordering) {
        super(4);
        this.comparator = ordering;
    }

    public final SortedImmutableSet build() {
        Object[] contents = this.contents;
        int size = this.size;
        Comparator comparator = this.comparator;
        SortedImmutableSet sortedImmutableSet;
        if (size == 0) {
            sortedImmutableSet = ImmutableSortedSets.emptyOf(comparator);
        } else {
            ElementChecks.checkElementsNotNull(size, contents);
            Arrays.sort(contents, 0, size, comparator);
            // keep only the first element of each run of equal elements
            int unique = 1;
            for (int index = 1; index < size; index++) {
                Object element = contents[index];
                if (comparator.compare(element, contents[unique - 1]) != 0) {
                    contents[unique] = element;
                    unique++;
                }
            }
            // Nulls out the slots left past the compacted run.
            Arrays.fill(contents, unique, size, null);
            // The array is trimmed only when less than half of it is used: 3 unique elements in 10
            // slots are copied to a length-3 array, while 6 in 10 keep the original array.
            Object[] elements = unique < contents.length >> 1 ? Arrays.copyOf(contents, unique) : contents;
            sortedImmutableSet = new SortedImmutableSet(ImmutableLists.asImmutableList(elements, unique), comparator);
        }
        // Size drops to the unique count, so building from [b, a, b] leaves the size at 2.
        this.size = sortedImmutableSet.elements.size();
        this.forceCopy = true;
        return sortedImmutableSet;
    }
}
