/*
 * Encodes a TracingLevel as a four-byte int equal to its ordinal plus one, and decodes it by
 * reversing that mapping.
 */
package mozilla.appservices.tracing;

import java.nio.ByteBuffer;

import unnamed.GeckoBundleMapper2;

public final class FfiConverterTypeTracingLevel implements FfiConverterRustBuffer<TracingLevel> {
   public static final FfiConverterTypeTracingLevel INSTANCE = new FfiConverterTypeTracingLevel() ;

   private FfiConverterTypeTracingLevel() {
   }

   @Override
   public long allocationSize_I7RO_PI(TracingLevel value) {
      value.getClass() ;
      return 4L;
   }

   @Override
   public TracingLevel read(ByteBuffer buf) {
      buf.getClass() ;

      try {
         // Wire values start at one, so 1 gives the first constant; 0, a negative value or one
         // past the last constant indexes out of range and goes to throwRuntime.
         return TracingLevel.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         GeckoBundleMapper2.throwRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public void write(TracingLevel value, ByteBuffer buf) {
      value.getClass() ;
      buf.getClass() ;
      buf.putInt(value.ordinal() + 1);
   }
}
