/*
 * Converts a 32-bit integer between a boxed UIntHolder on the generic converter interface and a
 * raw int on the native side. Each generic override unboxes or wraps the holder and delegates to a
 * typed int method of the same role. Lifting and lowering pass the int through unchanged. Reading
 * and writing use four bytes via getInt and putInt.
 */
package mozilla.appservices.tracing;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

import unnamed.UIntHolder;

public final class FfiConverterUInt implements FfiConverter {
   public static final FfiConverterUInt INSTANCE = new FfiConverterUInt() ;

   private FfiConverterUInt() {
   }

   @Override
   public Object lift(Object value) {
      return new UIntHolder(lift_OGnWXxg(((Number) value).intValue()));
   }

   public int lift_OGnWXxg( int value) {
      return value;
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer buf) throws InternalException {
      return new UIntHolder(liftFromRustBuffer_OGnWXxg(buf));
   }

   public int liftFromRustBuffer_OGnWXxg(RustBuffer buf) throws InternalException {
      // Delegates to the interface's default implementation and unboxes the UIntHolder it returns.
      return ((UIntHolder) FfiConverter.super.liftFromRustBuffer(buf)).value;
   }

   @Override
   public Object lower(Object value) {
      return lower_WZ4Q5Ns(((UIntHolder) value).value);
   }

   public Integer lower_WZ4Q5Ns( int value) {
      return value;
   }

   @Override
   public Object read(ByteBuffer buf) {
      return new UIntHolder(read_OGnWXxg(buf));
   }

   public int read_OGnWXxg(ByteBuffer buf) {
      buf.getClass() ;
      return lift_OGnWXxg(buf.getInt());
   }

   @Override
   public long allocationSize_I7RO_PI( Object value) {
      return this.allocationSize_j8A87jM(((UIntHolder) value).value);
   }

   public long allocationSize_j8A87jM( int value) {
      // Always four bytes whatever the value, matching the single putInt in write_qim9Vi0.
      return 4L;
   }

   @Override
   public RustBuffer lowerIntoRustBuffer( Object value) throws CharacterCodingException {
      return this.lowerIntoRustBuffer_WZ4Q5Ns(((UIntHolder) value).value);
   }

   public RustBuffer lowerIntoRustBuffer_WZ4Q5Ns( int value) throws CharacterCodingException {
      // Wraps the int back into a holder, because the default lowering works on the boxed form.
      return FfiConverter.super.lowerIntoRustBuffer(new UIntHolder(value));
   }

   @Override
   public void write( Object value,  ByteBuffer buf) {
      this.write_qim9Vi0(((UIntHolder) value).value, buf);
   }

   public void write_qim9Vi0( int value,  ByteBuffer buf) {
      buf.getClass() ;
      buf.putInt(value);
   }
}
