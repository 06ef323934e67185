/*
 * Growable list of primitive doubles kept in a double[] whose first size slots hold the elements,
 * with later slots as spare capacity. The List methods unbox Double arguments and box results,
 * while appendDouble takes a raw double. Every mutating method first calls ensureIsMutable from
 * MutableListBase. equals and hashCode compare raw bit patterns, so NaN equals NaN and 0.0 differs
 * from -0.0; indexOf uses ==, where the opposite holds.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * A mutable list of primitive doubles backed by an array.
 */
public final class DoubleArrayList extends MutableListBase
        implements RandomAccess {

    /**
     * Shared empty backing array, never written to: with size equal to its length of 0, every add
     * replaces it first.
     */
    public static final double[] EMPTY = new double[0];

    static {
        new DoubleArrayList(0, EMPTY, false);
    }

    /**
     * Elements occupy values[0..size); the rest is spare capacity.
     */
    public double[] values;
    public int size;

    /**
     * Constructs a new mutable {@code DoubleArrayList} with {@code 0} initial capacity.
     */
    public DoubleArrayList() {
        this(0, EMPTY, true);
    }

    /**
     * Adopts the given array as is; size must not exceed its length.
     */
    public DoubleArrayList(int size, double[] values, boolean mutable) {
        super(mutable);
        this.values = values;
        this.size = size;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();

        if (toIndex < fromIndex) {
            ExceptionThrower.fail("toIndex < fromIndex");
            return;
        }

        // Shifts the tail [toIndex, size) down to fromIndex, e.g. size 5 with removeRange(1, 3)
        // moves 2 elements from index 3 to 1 and leaves size 3. Stale copies past the new size are
        // not cleared.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public final boolean add(Object value) {
        appendDouble(((Double) value).doubleValue());
        return true;
    }

    @Override
    public final void add(int index, Object o) {
        int index2 = (int) index;
        double value = (Double) o;
        ensureIsMutable();
        // index equal to size is allowed and appends at the end.
        if (index2 < 0 || index2 > size) {
            ExceptionThrower.fail(MessageBuilder.build(size, index2, (byte) 13, "Index:", ", Size:"));
            return;
        }

        int next = index2 + 1;

        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index2, values, next, size - index2);
        } else {
            // Grow the backing array
            int newLength = ArrayCapacity.compute((values.length), 3, 2, 1, 10);
            double[] arr = new double[newLength];
            // Copy the first part directly
            System.arraycopy(values, 0, arr, 0, index2);
            // Copy the rest shifted over by one to make room
            System.arraycopy(values, index2, arr, next, size - index2);
            // Growing copies around the gap in one pass, so each element moves only once.
            values = arr;
        }

        values[index2] = value;
        size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Objects.requireNonNull(collection);

        // Other collections go through the inherited per-element path; a DoubleArrayList is
        // bulk-copied.
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll((Collection<? extends Double>) collection);
        }
        DoubleArrayList list = (DoubleArrayList) (collection);
        int otherSize = list.size;
        // An empty source returns false and leaves modCount unchanged.
        if (otherSize == 0) {
            return false;
        }
        // Tests whether size + otherSize would pass Integer.MAX_VALUE without computing the sum,
        // e.g. size MAX-5 with otherSize 10 throws.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = size + otherSize;

        if (newSize > values.length) {
            // Grows to exactly the needed size, with no spare capacity, unlike the single-element
            // growth.
            values = Arrays.copyOf(values, newSize);
        }

        // list.size is read before size is updated, so adding a list to itself copies its old
        // contents once and doubles it.
        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public final Object set(int index, Object o) {
        // Unboxing comes before the mutability check, so a null or non-Double argument fails
        // first.
        double value = (Double) o;
        ensureIsMutable();
        checkIndex(index);
        double previousValue = values[index];
        values[index] = value;
        return previousValue;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Always returns a mutable instance of {@link DoubleArrayList}.
     */
    @Override
    public final CopyableList mutableCopyWithCapacity(int size) {
        // size is the requested capacity and must be at least the element count. The copy keeps
        // this.size elements and pads with zeros, and a request of 0 on an empty list reuses
        // EMPTY.
        if (size >= this.size) {
            double[] newArray = (size == 0) ? EMPTY : Arrays.copyOf(values, size);
            return new DoubleArrayList(this.size, newArray, true);
        }
        // A smaller capacity goes to ArgumentFailure.raise; null is returned only if that call
        // returns.
        ArgumentFailure.raise();
        return null;
    }

    @Override
    public final boolean contains(Object o) {
        // If the element is null or an unexpected type, it is impossible for the array to contain it.
        return indexOf(o) != -1;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Double)) {
            return -1;
        }
        double element = ((Double) o).doubleValue();
        int count = size;

        for (int i = 0; i < count; i++) {
            // With ==, NaN is never found and -0.0 matches 0.0.
            if (values[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        double value = values[index];
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        // The vacated slot keeps its old value; only size marks it spare.
        size--;
        modCount++;
        return value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Other list types use the inherited comparison.
        if (!(o instanceof DoubleArrayList)) {
            return super.equals(o);
        }

        DoubleArrayList other = (DoubleArrayList) o;
        if (size != other.size) {
            return false;
        }

        double[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (Double.doubleToLongBits(values[i]) != Double.doubleToLongBits(arr[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            long v = Double.doubleToLongBits(values[i]);
            // Same mixing as Arrays.hashCode(double[]) over the first size elements, so equal
            // contents hash equally whatever the capacity.
            result = (31 * result) + (int) (v ^ (v >>> 32));
        }
        return result;
    }

    /**
     * Appends the given value to the end of the list.
     */
    public final void appendDouble(double element) {
        ensureIsMutable();

        // A full array, the shared empty one included, is replaced before writing.
        if (size == values.length) {
            // Grow the backing array
            int newLength = ArrayCapacity.compute((values.length), 3, 2, 1, 10);
            double[] arr = new double[newLength];
            System.arraycopy(values, 0, arr, 0, size);
            values = arr;
        }

        values[size++] = element;
    }

    public final void checkIndex(int index) {
        // Valid indexes are 0 to size-1; spare capacity slots count as out of range.
        if (index < 0 || index >= size) {
            ExceptionThrower.fail(MessageBuilder.build(size, index, (byte) 13, "Index:", ", Size:"));
        }
    }
}
