/*
 * Base decoder that looks values up by tag, a tag being a descriptor element's name. The path list
 * works as a tag stack: readMessage and readGroupField push a field's tag before a nested decode,
 * and each primitive decodeX pops the top tag and passes it to its abstract decodeXValue. The
 * pushedKey flag tells whether that pop happened, so each pushed tag is removed once. The readX
 * methods pass the computed tag straight through without touching the stack.
 */
package unnamed;

import java.util.ArrayList;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class TaggedDecoder implements Decoder, FieldReader {
    public final ArrayList<String> path = new ArrayList<>();
    /**
     * Set by every popTag; cleared when a nested read ends.
     */
    public boolean pushedKey;

    /**
     * An empty path gives "$"; otherwise tags are joined with "." after "$.", e.g. [user, name]
     * gives "$.user.name".
     */
    public final String currentPath() {
        return this.path.isEmpty() ? "$" : CollectionJoiner.joinToString(this.path, ".", "$.", null, 0, null, 60);
    }

    public abstract boolean decodeBooleanValue(Object tag);

    public abstract byte decodeByteValue(Object tag);

    public abstract char decodeCharValue(Object tag);

    public abstract double decodeDoubleValue(Object tag);

    public abstract float decodeFloatValue(Object tag);

    public abstract Decoder decodeInlineValue(Object tag, TypeDescriptor descriptor);

    public abstract int decodeIntValue(Object tag);

    public abstract long decodeLongValue(Object tag);

    public abstract short decodeShortValue(Object tag);

    public abstract String decodeStringValue(Object tag);

    @Override
    public final byte decodeByte() {
        return this.decodeByteValue(this.popTag());
    }

    @Override
    public final char decodeChar() {
        return this.decodeCharValue(this.popTag());
    }

    @Override
    public final double decodeDouble() {
        return this.decodeDoubleValue(this.popTag());
    }

    @Override
    public final int decodeInt() {
        return this.decodeIntValue(this.popTag());
    }

    @Override
    public final long decodeLong() {
        return this.decodeLongValue(this.popTag());
    }

    @Override
    public final short decodeShort() {
        return this.decodeShortValue(this.popTag());
    }

    @Override
    public final boolean decodeBoolean() {
        return this.decodeBooleanValue(this.popTag());
    }

    @Override
    public final float decodeFloat() {
        return this.decodeFloatValue(this.popTag());
    }

    @Override
    public final String decodeString() {
        return this.decodeStringValue(this.popTag());
    }

    @Override
    public final Decoder decodeInlineElement(SerialDescriptor descriptor, int index) {
        // Like readX, computes the tag without pushing it, and passes the element's own
        // descriptor.
        return this.decodeInlineValue(this.getTag(descriptor, index), descriptor.getElementDescriptor(index));
    }

    public String getElementName(TypeDescriptor descriptor, int index) {
        return descriptor.getElementName(index);
    }

    /**
     * Tags come from getElementName, so a subclass overriding it renames every tag.
     */
    public final String getTag(TypeDescriptor descriptor, int index) {
        String name = this.getElementName(descriptor, index);
        String parentTag = CollectionJoiner.lastOrNull(this.path);
        return name;
    }

    /**
     * The path must not be empty. Setting pushedKey tells a pending readMessage or readGroupField
     * that its tag is already gone.
     */
    public final Object popTag() {
        Object result = this.path.remove(ListIndices.lastIndex(this.path));
        this.pushedKey = true;
        return result;
    }



    @Override
    public final long readLong(SerialDescriptor descriptor, int index) {
        return this.decodeLongValue(this.getTag(descriptor, index));
    }



    @Override
    public final String readString(TypeDescriptor descriptor, int index) {
        return this.decodeStringValue(this.getTag(descriptor, index));
    }

    @Override
    public final double readDouble(SerialDescriptor descriptor, int index) {
        return this.decodeDoubleValue(this.getTag(descriptor, index));
    }

    @Override
    public final byte readByte(SerialDescriptor descriptor, int index) {
        return this.decodeByteValue(this.getTag(descriptor, index));
    }

    @Override
    public final char readChar(SerialDescriptor descriptor, int index) {
        return this.decodeCharValue(this.getTag(descriptor, index));
    }

    @Override
    public final float readFloat(SerialDescriptor descriptor, int index) {
        return this.decodeFloatValue(this.getTag(descriptor, index));
    }

    @Override
    public final Object readMessage(final TypeDescriptor descriptor, int index, final TypedSource deserializer, final Object previousValue) {
        String tag = this.getTag(descriptor, index);
        this.path.add(tag);
        // Decodes only when the descriptor is nullable or hasNullMarker is true; otherwise the
        // result is null and the pushed tag is still on the stack.
        Object result = (deserializer.getDescriptor().isNullable() || this.hasNullMarker()) ? this.decodeSerializableValue(deserializer) : null;
        // Example: a string field pushes "name" and decodeString pops it, so there is no second
        // pop; for a nested value decoded only through readX calls nothing pops, so the tag is
        // popped here.
        if (!this.pushedKey) {
            this.popTag();
        }

        // Reset so the enclosing read judges its own tag afresh.
        this.pushedKey = false;
        return result;
    }

    @Override
    public final boolean readBoolean(SerialDescriptor descriptor, int index) {
        return this.decodeBooleanValue(this.getTag(descriptor, index));
    }

    @Override
    public final int readInt(SerialDescriptor descriptor, int index) {
        return this.decodeIntValue(this.getTag(descriptor, index));
    }

    @Override
    public final short readShort(SerialDescriptor descriptor, int index) {
        return this.decodeShortValue(this.getTag(descriptor, index));
    }

    @Override
    public final <T> T readGroupField(TypeDescriptor descriptor, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        // Same push, decode and pop sequence as readMessage, but it always decodes, with no
        // nullability check.
        String tag = this.getTag(descriptor, index);
        this.path.add(tag);
        Object result = this.decodeSerializableValue(deserializer);
        if (!this.pushedKey) {
            this.popTag();
        }

        this.pushedKey = false;
        return (T) result;
    }
}
