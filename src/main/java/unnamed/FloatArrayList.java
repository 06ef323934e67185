/*
 * A growable list of primitive floats: values sit in the first size slots of elements and are
 * boxed to Float only at the List boundary. Every mutator calls a() first. Single inserts enlarge
 * the array through ArrayCapacity.grow, while addAll with another FloatArrayList sizes the array
 * exactly and copies in bulk. Index failures go to IndexErrors.outOfBounds.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends f2 implements rr3.f, RandomAccess, cs5 {
    /**
     * A shared empty instance, built in the static block with false as the third constructor
     * argument, where the no-arg constructor passes true.
     */
    public static final FloatArrayList EMPTY_LIST;
    public static final float[] EMPTY_ELEMENTS = new float[0];
    public float[] elements;
    public int size;

    public FloatArrayList() {
        this(0, EMPTY_ELEMENTS, true);
    }

    /**
     * Adopts the given array without copying it, so size must not exceed elements.length.
     */
    public FloatArrayList(int size, float[] elements, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final boolean add(Object obj) {
        addFloat(((Float) obj).floatValue());
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        a();
        // An index equal to size is allowed and appends; any index outside 0..size goes to
        // IndexErrors.outOfBounds and nothing is inserted.
        if (i < 0 || i > this.size) {
            StringBuilder builder = AccountTags.joinWithNumber(i, "Index:", ", Size:");
            IndexErrors.outOfBounds(this.size, builder);
            return;
        }

        float[] fArr = this.elements;
        // With spare capacity the tail shifts right by one in place; for example, size 3 and i 1
        // move slots 1..2 to 2..3.
        if (this.size < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, this.size - i);
        } else {
            // When the array is full, the copy into a larger array is done in two pieces that
            // leave slot i free, so no second shift is needed.
            float[] fArr2 = new float[ArrayCapacity.grow(fArr.length, 3, 2, 1, 10)];
            System.arraycopy(this.elements, 0, fArr2, 0, i);
            System.arraycopy(this.elements, i, fArr2, i + 1, this.size - i);
            this.elements = fArr2;
        }

        this.elements[i] = floatValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        a();
        Charset charset = rr3.a;
        collection.getClass();
        // Any other collection goes to the superclass addAll; only a FloatArrayList source gets
        // the bulk copy below.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }

        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        if (i == 0) {
            return false;
        }

        int i2 = this.size;
        // Rejects a total above Integer.MAX_VALUE before i2 + i can wrap to a negative value.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }

        int i3 = i2 + i;
        float[] fArr = this.elements;
        // Grows to exactly the new size, with no spare room; for example, 3 + 2 gives length 5.
        if (i3 > fArr.length) {
            this.elements = Arrays.copyOf(fArr, i3);
        }

        System.arraycopy(floatArrayList.elements, 0, this.elements, this.size, floatArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    public final void addFloat(float f) {
        a();
        int i = this.size;
        float[] fArr = this.elements;
        // When the array is full, it is replaced by a larger copy before the value is stored at
        // slot size.
        if (i == fArr.length) {
            float[] fArr2 = new float[ArrayCapacity.grow(fArr.length, 3, 2, 1, 10)];
            System.arraycopy(this.elements, 0, fArr2, 0, this.size);
            this.elements = fArr2;
        }

        float[] fArr3 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    public final void ensureIndexValid(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }

        StringBuilder builder = AccountTags.joinWithNumber(i, "Index:", ", Size:");
        IndexErrors.outOfBounds(this.size, builder);
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final FloatArrayList a0(int i) {
        // The requested capacity must be at least size, or Asserts.fail is called. Capacity 0
        // reuses EMPTY_ELEMENTS; otherwise Arrays.copyOf keeps the size elements and pads the rest
        // with zeros.
        if (i < this.size) {
            Asserts.fail();
            return null;
        }

        float[] fArr = i == 0 ? EMPTY_ELEMENTS : Arrays.copyOf(this.elements, i);
        return new FloatArrayList(this.size, fArr, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }

        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }

        float[] fArr = floatArrayList.elements;
        for (int i = 0; i < this.size; i++) {
            // Compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f, which matches
            // how hashCode combines the elements.
            if (Float.floatToIntBits(this.elements[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexValid(i);
        return Float.valueOf(this.elements[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + Float.floatToIntBits(this.elements[i2]);
        }

        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }

        float floatValue = ((Float) obj).floatValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses == rather than bit patterns, so a NaN is never found and -0.0f matches 0.0f;
            // contains inherits this behaviour.
            if (this.elements[i2] == floatValue) {
                return i2;
            }
        }

        return -1;
    }

    @Override
    public final Object remove(int i) {
        a();
        ensureIndexValid(i);
        float[] fArr = this.elements;
        float f = fArr[i];
        if (i < this.size - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (this.size - i) - 1);
        }

        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final void removeRange(int i, int i2) {
        a();
        if (i2 >= i) {
            float[] fArr = this.elements;
            // Slides the elements from toIndex down to fromIndex; for example, size 5 with range
            // 1..3 copies slots 3..4 to 1..2, and size becomes 3.
            System.arraycopy(fArr, i2, fArr, i, this.size - i2);
            this.size -= i2 - i;
            this.modCount++;
            return;
        }

        Preconditions2.fail("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        a();
        ensureIndexValid(i);
        float[] fArr = this.elements;
        // Returns the old value and leaves modCount unchanged, since the size does not change.
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }

    static {
        EMPTY_LIST = new FloatArrayList(0, EMPTY_ELEMENTS, false);
    }
}
