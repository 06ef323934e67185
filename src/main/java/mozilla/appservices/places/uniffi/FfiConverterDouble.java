/*
 * Converts Java doubles at the FFI boundary. lift and lower box or unbox the value unchanged. read
 * and write move eight bytes through a ByteBuffer using that buffer's current byte order. The
 * Object-typed overrides accept any Number, convert it with doubleValue and forward to the
 * primitive overloads on the shared INSTANCE.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterDouble implements FfiConverter {
   public static final FfiConverterDouble INSTANCE = new FfiConverterDouble();

   private FfiConverterDouble() {
   }

   @Override
   public Double read(ByteBuffer buf) {
      return buf.getDouble();
   }

   public Double lift(double value) {
      return value;
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // An Integer or Long argument is widened by doubleValue before writing. For example, Integer
      // 3 is written as the eight bytes of 3.0.
      FfiConverterDouble.INSTANCE.write(((Number) value).doubleValue(), buf);
   }

   public void write(double value, ByteBuffer buf) {
      buf.putDouble(value);
   }

   public Double lower(double value) {
      return value;
   }

   /**
    * Fixed at 8, the width putDouble writes, whatever the value.
    */
   public long allocationSize_I7RO_PI(double value) {
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return FfiConverterDouble.INSTANCE.lift(((Number) value).doubleValue());
   }

   @Override
   public long allocationSize_I7RO_PI(Object value) {
      return FfiConverterDouble.INSTANCE.allocationSize_I7RO_PI(((Number) value).doubleValue());
   }

   public RustBuffer lowerIntoRustBuffer(double value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Double liftFromRustBuffer(RustBuffer buf) {
      // The cast assumes the inherited default produced the Double that read returns.
      return (Double) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public Object lower(Object value) {
      return lower(((Number) value).doubleValue());
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer(((Number) value).doubleValue());
   }
}
