/*
 * Stores fields as parallel tag and value arrays, each tag packing a field number above a
 * three-bit wire type. It can write them out and compute their encoded length. addField appends
 * only while the set is mutable. writeTo and computeSize walk the entries in insertion order and
 * recurse into nested sets for group fields. Each value must therefore match its wire type: Long
 * for 0 and 1, ByteString3 for 2, UnknownFieldSet for 3, Integer for 5. DEFAULT_INSTANCE is an
 * empty, immutable set.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    /**
     * -1 means the size has not been computed yet; computeSize caches its result here.
     */
    public int memoizedSize = -1;
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean isMutable;

    /**
     * Starts mutable with room for 8 entries, the same as newInstance.
     */
    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final void writeTo(MessageWriter messageWriter) throws IOException {
        FieldEncoder output = messageWriter.output;
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                Object obj = this.values[i];
                // For example, tag 10 splits into wire type 2 and field number 1.
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                switch (wireType) {
                    case 0:
                        output.writeUInt64(fieldNumber, (Long) obj);
                        break;
                    case 1:
                        output.writeFixed64(fieldNumber, (Long) obj);
                        break;
                    case 2:
                        output.writeBytes(fieldNumber, (ByteString3) obj);
                        break;
                    case 3:
                        // A group is framed by a start tag (type 3) and an end tag (type 4) around
                        // the nested set's own fields.
                        output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet) obj).writeTo(messageWriter);
                        output.writeTag(fieldNumber, 4);
                        break;
                    case 5:
                        output.writeFixed32(fieldNumber, (Integer) obj);
                        break;
                    // Any other wire type, including 4, is rejected with InvalidWireTypeException.
                    default:
                        StringBuilderUtils.sneakyThrow(new InvalidWireTypeException("Protocol message tag had invalid wire type."));
                        return;
                }
            }
        }
    }

    public final int computeSize() {
        int i;
        int i2 = this.memoizedSize;
        // Returns the cached size when one exists, so later calls skip the walk.
        if (i2 != -1) {
            return i2;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < this.count; i4++) {
            int i5 = this.tags[i4];
            int i6 = i5 >>> 3;
            switch (i5 & 7) {
                case 0:
                    long longValue = (Long) this.values[i4];
                    i = FieldEncoder.computeVarintSize(i6 << 3) + FieldEncoder.computeVarint64Size(longValue);
                    break;
                case 1:
                    ((Long) this.values[i4]).getClass();
                    // Fixed 64-bit fields take the tag plus 8 bytes, and fixed 32-bit fields take
                    // the tag plus 4.
                    i = FieldEncoder.computeVarintSize(i6 << 3) + 8;
                    break;
                case 2:
                    ByteString3 byteString3 = (ByteString3) this.values[i4];
                    int tagSize = FieldEncoder.computeVarintSize(i6 << 3);
                    int size = byteString3.size();
                    // SizeMath.addLengthDelimited adds this field's size to the running total i3
                    // itself, so continue skips the shared addition after the switch.
                    i3 = SizeMath.addLengthDelimited(size, size, tagSize, i3);
                    continue;
                case 3:
                    int groupTagSize = FieldEncoder.computeVarintSize(i6 << 3);
                    // The tag size is counted twice, once for the start tag and once for the end
                    // tag, plus the nested set's size.
                    i = groupTagSize + groupTagSize + ((UnknownFieldSet) this.values[i4]).computeSize();
                    break;
                case 5:
                    ((Integer) this.values[i4]).getClass();
                    i = FieldEncoder.computeVarintSize(i6 << 3) + 4;
                    break;
                default:
                    ExceptionUtil.sneakyThrow(new InvalidWireTypeException("Protocol message tag had invalid wire type."));
                    return 0;
            }
            i3 += i;
        }
        this.memoizedSize = i3;
        return i3;
    }

    public final void addField(int tag, Object obj) {
        // On an immutable set, such as DEFAULT_INSTANCE, nothing is stored and
        // ErrorReporter2.onImmutableModification is called instead.
        if (this.isMutable) {
            ensureCapacity(this.count + 1);
            this.tags[this.count] = tag;
            this.values[this.count] = obj;
            this.count++;
            return;
        }
        ErrorReporter2.onImmutableModification();
    }

    /**
     * Grows both arrays to the larger of minCapacity and 1.5 times count, with a minimum of 8. For
     * example, count 8 and minCapacity 9 give 8 + 4 = 12 slots.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] iArr = this.tags;
        if (minCapacity > iArr.length) {
            int i = this.count;
            int i2 = i + (i / 2);
            if (i2 >= minCapacity) {
                minCapacity = i2;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(iArr, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }
    }

    /**
     * Compares count, then tags, then values, all in order and only within the first count slots;
     * isMutable and memoizedSize do not affect equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        int i = this.count;
        if (i != unknownFieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSet.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.values;
        Object[] objArr2 = unknownFieldSet.values;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            if (!objArr[i4].equals(objArr2[i4])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the first count slots are mixed in, consistent with equals. For an empty set: (0 +
        // 527) * 31 = 16337, (16337 + 17) * 31 = 506974, and adding 17 gives 506991.
        int i = (this.count + 527) * 31;
        int[] iArr = this.tags;
        int i2 = this.count;
        int i3 = 17;
        for (int i4 = 0; i4 < i2; i4++) {
            i3 = (i3 * 31) + iArr[i4];
        }
        int i5 = (i + i3) * 31;
        Object[] objArr = this.values;
        int i6 = this.count;
        int i7 = 17;
        for (int i8 = 0; i8 < i6; i8++) {
            i7 = (i7 * 31) + objArr[i8].hashCode();
        }
        return i5 + i7;
    }
}
