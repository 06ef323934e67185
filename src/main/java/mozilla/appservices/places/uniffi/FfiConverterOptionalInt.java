/*
 * Encodes a nullable Integer as a presence byte followed, when present, by FfiConverterInt's
 * four-byte encoding. The size, write and read logic share this layout: null takes 1 byte and any
 * value takes 5. lower and lift go through the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalInt implements FfiConverterRustBuffer<Integer> {
   public static final FfiConverterOptionalInt INSTANCE = new FfiConverterOptionalInt();

   private FfiConverterOptionalInt() {
   }

   @Override
   public void write(Integer value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         FfiConverterInt.INSTANCE.write(value.intValue(), buf);
      }
   }

   @Override
   public Integer read(ByteBuffer buf) {
      // The flag byte is always consumed. The four int bytes are read only when the flag is
      // nonzero.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterInt.INSTANCE.read(buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(Integer value) {
      if ((value == null)) {
         return 1L;
      } else {
         // For example, 42 needs 1 flag byte plus 4 int bytes, which gives 5.
         return 1L + FfiConverterInt.INSTANCE.allocationSize_I7RO_PI(value.intValue());
      }
   }

   @Override
   public RustBuffer lower(Integer value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Integer value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Integer lift(RustBuffer buf) {
      return FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public Integer liftFromRustBuffer(RustBuffer buf) {
      return FfiConverter.super.liftFromRustBuffer(buf);
   }
}
