/*
 * Encodes a nullable String as a presence byte followed, when present, by FfiConverterString's
 * encoding. This is the same layout FfiConverterOptionalString produces. write, read and
 * allocationSize must agree: null is one byte, and a value is one byte plus the string converter's
 * size. lower and lift go through the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeGuid implements FfiConverterRustBuffer<String> {
   public static final FfiConverterOptionalTypeGuid INSTANCE = new FfiConverterOptionalTypeGuid();

   private FfiConverterOptionalTypeGuid() {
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
   public String read(ByteBuffer buf) {
      // The flag byte is always consumed. Only 0 yields null, and any other value reads a string.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterString.INSTANCE.read(buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(String value) {
      if ((value == null)) {
         return 1L;
      } else {
         // The string converter's size plus the single flag byte.
         return 1L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value);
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
