/*
 * An immutable list backed by a caller-supplied Object array plus a logical length, so only the
 * first length slots count as elements. get checks the index against length and rejects null
 * slots. The internal-array accessors expose the backing array as the range 0 to length, and the
 * list reports itself as not a partial view, so copyIntoArray can copy straight from the array.
 */
package unnamed;

import java.util.Objects;
import com.google.common.collect.ImmutableList;

public final class ArrayImmutableList extends ImmutableList {
    /**
     * Shared empty instance with a zero-length array and length 0, so every get on it fails the
     * index check.
     */
    static final ImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, not copied, so later writes to it show through the list;
     * length must not exceed the array's size.
     */
    public ArrayImmutableList(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final Object get(int i) {
        Object[] objArr = this.elements;
        // The index must lie in 0 to length-1; slots past length are never read even when the
        // array is longer.
        Preconditions5.checkElementIndex(i, this.length);
        Object obj = objArr[i];
        Objects.requireNonNull(obj);
        return obj;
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
    public final int copyIntoArray(Object[] objArr, int i) {
        Object[] objArr2 = this.elements;
        int i2 = this.length;
        // Copies exactly length elements starting at destination index i; for example, length 3
        // and i 5 fill slots 5, 6 and 7 and return 8.
        System.arraycopy(objArr2, 0, objArr, i, i2);
        // Returns the index just past the last element copied.
        return i + i2;
    }
}
