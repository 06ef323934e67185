/*
 * Converts Java ints at the FFI boundary. lift and lower box or unbox the value unchanged. read
 * and write move four bytes through a ByteBuffer in that buffer's current byte order. The
 * Object-typed overrides take any Number, narrow it with intValue and forward to the primitive
 * overloads on the shared INSTANCE.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterInt implements FfiConverter {
   public static final FfiConverterInt INSTANCE = new FfiConverterInt();

   private FfiConverterInt() {
   }

   public void write(int value, ByteBuffer buf) {
      buf.putInt(value);
   }

   @Override
   public Integer read(ByteBuffer buf) {
      return buf.getInt();
   }

   public Integer lift(int value) {
      return value;
   }

   /**
    * Fixed at 4, the width putInt writes, whatever the value.
    */
   public long allocationSize_I7RO_PI(int value) {
      return 4L;
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // A Long argument is narrowed by intValue, which keeps its low 32 bits. For example,
      // 4294967297L is written as 1.
      FfiConverterInt.INSTANCE.write(((Number) value).intValue(), buf);
   }

   public Integer lower(int value) {
      return value;
   }

   @Override
   public long allocationSize_I7RO_PI(Object value) {
      return FfiConverterInt.INSTANCE.allocationSize_I7RO_PI(((Number) value).intValue());
   }

   @Override
   public Object lift(Object value) {
      return FfiConverterInt.INSTANCE.lift(((Number) value).intValue());
   }

   public RustBuffer lowerIntoRustBuffer(int value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Integer liftFromRustBuffer(RustBuffer buf) {
      // The cast relies on read returning an Integer for the decoded bytes.
      return (Integer) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public Object lower(Object value) {
      return lower(((Number) value).intValue());
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer(((Number) value).intValue());
   }
}
