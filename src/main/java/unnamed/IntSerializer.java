/*
 * Singleton kotlinx serializer for Int. It decodes with decodeInt and encodes any Number by its
 * intValue. It describes itself with one primitive descriptor, named kotlin.Int with kind INT,
 * built once in the static initializer.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class IntSerializer implements TypedSource {
   public static final IntSerializer INSTANCE = new IntSerializer();
   public static final PrimitiveSerialDescriptor descriptor;

   static {
      descriptor = new PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT.INSTANCE);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      return decoder.decodeInt();
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(StructWriter encoder, Object value) {
      encoder.encodeInt(((Number) value).intValue());
   }
}
