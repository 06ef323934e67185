/*
 * Provides read-only list views over another SubListable without copying. SubList shows the
 * source's elements from start up to, but not including, end, shifting every index by offset. A
 * sublist of a SubList points straight at the original source with a combined offset, so views
 * never stack.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A List which accesses elements of another List.
 *
 */
public interface SubListable<E> extends List<E>, Collection<E>, KMappedMarker {

    /**
     * A List which accesses a range of elements of another list.
     *
     */
    final class SubList<E> extends AbstractReadOnlyList<E> implements SubListable<E> {

        public final SubListable<E> source;
        public final int            offset;
        public final int            size;


        public SubList(SubListable<? extends E> source, int start, int end) {

                    this.source = (SubListable<E>) source;
                    this.offset = start;
                    RangeChecks.checkRange(start, end, source.size());
                    // Example: start 2 and end 5 give size 3, and get(0) reads source.get(2).
                    size = end - start;

        }


        @Override
        public final E get(int index) {
            // The index is checked against this view's size, not the source's, so positions
            // outside the window fail.
            RangeChecks.checkIndex(index, size);
            return source.get(offset + index);
        }

        @Override
        public final int getSize() {
            return size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final List<E> subList(int start, int end) {
            RangeChecks.checkRange(start, end, size);
            // Example: with offset 2, subList(1, 3) becomes a view of source positions 3 to 5.
            return new SubList<>(source, offset + start, offset + end);
        }

    }

}
