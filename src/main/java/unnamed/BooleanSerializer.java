/*
 * Serializes Kotlin Boolean values: decoding reads a boolean from the Decoder, encoding unboxes
 * the value and writes it with StructWriter.writeBool, and one shared primitive descriptor named
 * kotlin.Boolean is exposed.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class BooleanSerializer
implements TypedSource {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKinds.Bool.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeBoolean();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StructWriter encoder, Object value) {
        // A non-Boolean value throws ClassCastException here, and null throws NullPointerException
        // on unboxing.
        boolean bl = (Boolean)value;
        encoder.writeBool(bl);
    }
}
