/*
 * Reads serialized values as a kotlinx Decoder and FieldReader. Each indexed read null-checks its
 * descriptor and then calls the matching untyped readXValue. Subclasses must supply byte, int,
 * short and long. Char, boolean, double, float and string throw a SerializationException unless a
 * subclass overrides them. getFieldReader and forField return this, so nested elements are read by
 * the same instance. The class also carries a static helper that looks up a transition center, and
 * an entry point that checks a metadata buffer before handing it to subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.transition.Transition;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class AbstractValueReader implements Decoder, FieldReader {

    /**
     * Keys into TransitionValues.values; getPropagatedCenter reads the int[] stored under the
     * center key.
     */
    public static final String[] VISIBILITY_PROPAGATION_PROPERTIES = {"android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"};

    /**
     * Returns -1 when values is null or no center array is stored. index is not range-checked, so
     * it must lie inside the stored array.
     */
    public static int getPropagatedCenter(TransitionValues values, int index) {
        if (values == null) return -1;
        int[] locationOfTarget = (int[]) values.values.get("android:visibilityPropagation:center");
        return locationOfTarget == null ? -1 : locationOfTarget[index];
    }

    @Override
    public Decoder readBytes(SerialDescriptor descriptor, int index) {
        // getClass() is called only so that a null descriptor throws NullPointerException; every
        // indexed read below does the same.
        descriptor.getClass();
        // getFieldReader returns this, so the element's decoder is this same reader.
        return this.getFieldReader(descriptor.getElementDescriptor(index));
    }

    @Override
    public char readChar(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readCharValue();
    }

    @Override
    public void setField(TypeDescriptor descriptor) {
        descriptor.getClass();
    }

    @Override
    public FieldReader forField(TypeDescriptor descriptor) {
        descriptor.getClass();
        return this;
    }

    @Override
    public Decoder getFieldReader(TypeDescriptor descriptor) {
        descriptor.getClass();
        return this;
    }

    @Override
    public boolean isNullableAllowed() {
        return true;
    }

    @Override
    public abstract byte readByteValue();

    @Override
    public abstract int readIntValue();

    @Override
    public abstract short readShortValue();

    @Override
    public long readLong(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readLongValue();
    }

    @Override
    public abstract long readLongValue();

    public Metadata decodeMetadata(MetadataInput input) {
        ByteBuffer buffer = input.buffer;
        buffer.getClass();
        // Only a buffer at position 0 whose backing array starts at offset 0 passes, so array
        // index 0 is the first byte that subclasses see.
        boolean isPlainBuffer = buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0;
        Assertions3.assertTrue(isPlainBuffer);
        // With flag 0x80000000 set, nothing is decoded and null is returned.
        if (!input.hasFlag(0x80000000)) {
            return this.decodeMetadataBuffer(input, buffer);
        }
        return null;
    }

    public abstract Metadata decodeMetadataBuffer(MetadataInput input, ByteBuffer buffer);

    @Override
    public Object readMessage(TypeDescriptor descriptor, int index, TypedSource strategy, Object previous) {
        Object result;
        descriptor.getClass();
        // Null comes back only for a non-nullable type when isNullableAllowed is false. The
        // default here returns true, so this path needs a subclass override.
        if(!strategy.getDescriptor().isNullable() && !this.isNullableAllowed()) {
            result = null;
        }
        else {
            result = this.readValue(strategy);
        }
        return result;
    }

    public void throwUnsupportedUntyped() {
        // The message uses the concrete subclass name from ClassNames.nameOf.
        throw new kotlinx.serialization.SerializationException((ClassNames.nameOf(this.getClass()) + " can't retrieve untyped values"));
    }

    public abstract void setItemVisible(BaseSprite sprite, boolean visible);

    @Override
    public boolean readBooleanValue() {
        this.throwUnsupportedUntyped();
        // throwUnsupportedUntyped always throws, so this line is never reached; it only lets the
        // method end without a value.
        throw null;
    }

    @Override
    public boolean readBoolean(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readBooleanValue();
    }

    public abstract void reset();

    @Override
    public short readShort(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readShortValue();
    }

    public abstract long createAnimator(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract int getCount();

    public abstract Canvas getCanvas();

    @Override
    public Object readGroupField(TypeDescriptor descriptor, int index, DeserializationStrategy strategy, Object previous) {
        descriptor.getClass();
        strategy.getClass();
        // Unlike readMessage, this applies no nullability check, and previous is ignored.
        return this.readValue(strategy);
    }

    public abstract int measureItem(BaseSprite sprite);

    public abstract int getMode();

    public abstract int getFlags();

    public abstract void removeItem(BaseSprite sprite);

    public abstract int getDepth();

    @Override
    public char readCharValue() {
        this.throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public double readDouble(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readDoubleValue();
    }

    @Override
    public double readDoubleValue() {
        this.throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public float readFloat(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readFloatValue();
    }

    @Override
    public float readFloatValue() {
        this.throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public byte readByte(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readByteValue();
    }

    @Override
    public String readString(TypeDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readStringValue();
    }

    @Override
    public String readStringValue() {
        this.throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public int readInt(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return this.readIntValue();
    }
}
