/*
 * Encodes a nullable String as a presence byte followed, when present, by FfiConverterString's
 * encoding. allocationSize, write and read share this layout, so a null takes exactly one byte and
 * any non-null string takes one more than the string converter reports. lower and lift go through
 * the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
   public static final FfiConverterOptionalString INSTANCE = new FfiConverterOptionalString();

   private FfiConverterOptionalString() {
   }

   @Override
   public void write(String value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         FfiConverterString.INSTANCE.write(value, buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(String value) {
      if ((value == null)) {
         return 1L;
      } else {
         // The string converter's size is added to the single flag byte.
         return 1L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value);
      }
   }

   @Override
   public String read(ByteBuffer buf) {
      // Only a 0 flag means null. Any nonzero flag passes the remaining bytes to
      // FfiConverterString.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterString.INSTANCE.read(buf);
      }
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(String value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public String lift(RustBuffer buf) {
      return FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public RustBuffer lower(String value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public String liftFromRustBuffer(RustBuffer buf) {
      return FfiConverter.super.liftFromRustBuffer(buf);
   }
}
