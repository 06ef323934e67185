/*
 * Serializer for single bytes, shared through INSTANCE, that reports a primitive descriptor named
 * "kotlin.Byte" and moves values through the decoder's and writer's byte calls.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class ByteSerializer implements TypedSource {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Byte", PrimitiveKinds.ByteKind.INSTANCE);

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        return Byte.valueOf(decoder2.decodeByte());
    }

    @Override
    public final void serialize(StructWriter structWriter, Object obj) {
        // Any Number is accepted and narrowed, so 300 is written as 44, because byteValue keeps
        // only the low eight bits.
        structWriter.writeByte(((Number) obj).byteValue());
    }
}
