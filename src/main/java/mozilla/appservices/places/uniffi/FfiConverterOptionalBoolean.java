/*
 * Encodes a nullable Boolean as a presence byte followed, when present, by FfiConverterBoolean's
 * one-byte encoding. allocationSize, write and read must agree on this layout: null takes 1 byte
 * and a value takes 2. lower and lift go through the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalBoolean implements FfiConverterRustBuffer<Boolean> {
   public static final FfiConverterOptionalBoolean INSTANCE = new FfiConverterOptionalBoolean();

   private FfiConverterOptionalBoolean() {
   }

   @Override
   public long allocationSize_I7RO_PI(Boolean value) {
      if ((value == null)) {
         return 1L;
      } else {
         // For example, true needs 1 flag byte plus 1 value byte, which gives 2.
         return 1L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(value.booleanValue());
      }
   }

   @Override
   public Boolean read(ByteBuffer buf) {
      // Only a 0 flag means null. Any other flag counts as present, and the next byte is then
      // consumed as the boolean.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterBoolean.INSTANCE.read(buf);
      }
   }

   @Override
   public void write(Boolean value, ByteBuffer buf) {
      // The flag must be written before the payload so that read sees it first.
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         FfiConverterBoolean.INSTANCE.write(value.booleanValue(), buf);
      }
   }

   @Override
   public RustBuffer lower(Boolean value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Boolean value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Boolean lift(RustBuffer buf) {
      return FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public Boolean liftFromRustBuffer(RustBuffer buf) {
      return FfiConverter.super.liftFromRustBuffer(buf);
   }
}
