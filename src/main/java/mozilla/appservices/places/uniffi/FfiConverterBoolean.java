/*
 * Converts Java booleans to and from a single byte, either as a raw value or inside a ByteBuffer.
 * The Object-typed overrides cast their argument to Boolean or Number and forward to the primitive
 * overloads on the shared INSTANCE. Every path therefore ends in lower, lift or write working on
 * one byte. The private constructor leaves INSTANCE as the only instance.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterBoolean implements FfiConverter {
   public static final FfiConverterBoolean INSTANCE = new FfiConverterBoolean();

   private FfiConverterBoolean() {
   }

   @Override
   public long allocationSize_I7RO_PI(Object value) {
      return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(((Boolean) value).booleanValue());
   }

   /**
    * Any nonzero byte lifts to true, not just TRUE. For example, 2 gives true, and only 0 gives
    * false.
    */
   public Boolean lift(byte value) {
      return (value != FALSE);
   }

   @Override
   public Boolean read(ByteBuffer buf) {
      return lift(buf.get());
   }

   public Byte lower(boolean value) {
      if (value) {
         return TRUE;
      } else {
         return FALSE;
      }
   }

   /**
    * Always one byte whatever the value, matching the single put in write.
    */
   public long allocationSize_I7RO_PI(boolean value) {
      return 1L;
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      FfiConverterBoolean.INSTANCE.write(((Boolean) value).booleanValue(), buf);
   }

   @Override
   public Object lift(Object value) {
      // Accepts any Number and keeps only its low byte via byteValue. For example, 256 becomes 0
      // and lifts to false.
      return FfiConverterBoolean.INSTANCE.lift(((Number) value).byteValue());
   }

   public void write(boolean value, ByteBuffer buf) {
      buf.put(lower(value).byteValue());
   }

   public RustBuffer lowerIntoRustBuffer(boolean value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Boolean liftFromRustBuffer(RustBuffer buf) {
      return (Boolean) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public Object lower(Object value) {
      return lower(((Boolean) value).booleanValue());
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer(((Boolean) value).booleanValue());
   }

   /**
    * lower only ever produces FALSE and TRUE, while lift treats every byte other than FALSE as
    * true.
    */
   private static final byte FALSE = (byte) 0;

   private static final byte TRUE = (byte) 1;
}
