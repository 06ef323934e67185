/*
 * Serializer for unsigned 64-bit values, described as an inline class named "kotlin.ULong" over
 * the long serializer. Decoding reads a long through the inline decoder and wraps it in a
 * Uint64Value. Encoding writes the wrapped value back as a 64-bit integer field, so the stored
 * bits pass through unchanged.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;

public final class ULongSerializer implements TypedSource {
    public static final ULongSerializer instance = new ULongSerializer();
    public static final InlineClassDescriptor descriptor = InlineDescriptors.inlinePrimitive(LongSerializer.INSTANCE, "kotlin.ULong");

    @Override // unnamed.TypedSource
    public final Object deserialize(Decoder decoder2) {
        return new Uint64Value(decoder2.decodeInline(descriptor).decodeLong());
    }

    @Override // unnamed.TypedSource
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.TypedSource
    public final void serialize(StructWriter structWriter, Object obj) {
        structWriter.beginField(descriptor).writeInt64(((Uint64Value) obj).value);
    }
}
