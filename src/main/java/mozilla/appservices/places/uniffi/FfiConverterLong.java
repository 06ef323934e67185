/*
 * Converts Java longs at the FFI boundary. lift and lower box or unbox the value unchanged. read
 * and write move eight bytes through a ByteBuffer in that buffer's current byte order. The
 * Object-typed overrides accept any Number, convert it with longValue and forward to the primitive
 * overloads on the shared INSTANCE.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterLong implements FfiConverter {
   public static final FfiConverterLong INSTANCE = new FfiConverterLong();

   private FfiConverterLong() {
   }

   /**
    * Fixed at 8, the width putLong writes, whatever the value.
    */
   public long allocationSize_I7RO_PI(long value) {
      return 8L;
   }

   public Long lower(long value) {
      return value;
   }

   public Long lift(long value) {
      return value;
   }

   public void write(long value, ByteBuffer buf) {
      buf.putLong(value);
   }

   @Override
   public long allocationSize_I7RO_PI(Object value) {
      return FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(((Number) value).longValue());
   }

   @Override
   public Long read(ByteBuffer buf) {
      return buf.getLong();
   }

   @Override
   public Object lift(Object value) {
      // A Double argument is truncated toward zero by longValue. For example, 2.9 lifts to 2.
      return FfiConverterLong.INSTANCE.lift(((Number) value).longValue());
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      FfiConverterLong.INSTANCE.write(((Number) value).longValue(), buf);
   }

   public RustBuffer lowerIntoRustBuffer(long value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Long liftFromRustBuffer(RustBuffer buf) {
      return (Long) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public Object lower(Object value) {
      return lower(((Number) value).longValue());
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer(((Number) value).longValue());
   }
}
