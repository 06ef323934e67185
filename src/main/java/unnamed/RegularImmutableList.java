/*
 * Immutable list over an array whose first length slots are the elements. The constructor keeps
 * the array as given and internalArray exposes that same array, so the array must not change after
 * construction.
 */
package unnamed;

import java.util.Objects;
import com.google.common.collect.ImmutableList;

public final class RegularImmutableList extends ImmutableList {
    /**
     * One shared empty instance over a zero-length array.
     */
    static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] elements;
    public final transient int length;

    @Override
    public final Object get(int index) {
        // Rejects any index outside 0 to length - 1, and a null slot fails requireNonNull.
        Preconditions.checkElementIndex(index, this.length);
        Object e = this.elements[index];
        Objects.requireNonNull(e);
        return e;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        // For example, a length of 3 and an offset of 2 fill dst[2] to dst[4] and return 5.
        Object[] objArr = this.elements;
        int i = this.length;
        // Copies into dst starting at offset.
        System.arraycopy(objArr, 0, dst, offset, i);
        // Returns the position just past the last element copied.
        return offset + i;
    }

    public RegularImmutableList(Object[] elements2, int length2) {
        this.elements = elements2;
        this.length = length2;
    }
}
