/*
 * Iterates a ByteString3 by index, from 0 up to the size read once at construction, fetching each
 * element through get; removal is unsupported.
 */
package unnamed;


import com.google.common.base.Preconditions;
import java.util.Iterator;

public final class ArrayIterator2 implements Iterator<Object> {
    public int index;
    public final ByteString3 list;
    /**
     * Captured once, so later changes to the list's size aren't seen.
     */
    public final int size;

    public ArrayIterator2(ByteString3 byteString) {
        this.list = byteString;
        this.index = 0;
        this.size = byteString.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.list.get(i);
        }
        // Past the end, defers to Preconditions.throwNoSuchElement; the null return is reached
        // only if that call returns.
        Preconditions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
