/*
 * Stateless long serializer shared through INSTANCE: it reads a 64-bit integer from the decoder as
 * a boxed Long, and writes any Number through longValue.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;

/**
 * A Long serializer.
 */
public final class LongSerializer implements TypedSource {
  public static final LongSerializer INSTANCE = new LongSerializer();
  public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Long", ValueKind.LongKind.INSTANCE);

  @Override public TypeDescriptor getDescriptor() {
    return DESCRIPTOR;
  }

  @Override
  public Object deserialize(Decoder decoder) {
    return Long.valueOf(decoder.readInt64());
  }

  @Override public void serialize(StructWriter encoder, Object value) {
    // Non-Long numbers are converted by longValue, so a Double 2.7 is written as 2.
    encoder.writeInt64(((Number) value).longValue());
  }
}
