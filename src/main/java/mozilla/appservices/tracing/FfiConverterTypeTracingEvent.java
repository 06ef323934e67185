/*
 * Serializes a TracingEvent into a byte buffer and back as a level followed by four strings:
 * target, name, message and fields. allocationSize_I7RO_PI, read and write all visit the fields in
 * that same order. Because of that, the size estimate covers exactly what write emits, and read
 * consumes the bytes in the order write produced them.
 */
package mozilla.appservices.tracing;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public final class FfiConverterTypeTracingEvent implements FfiConverterRustBuffer<TracingEvent> {
   public static final FfiConverterTypeTracingEvent INSTANCE = new FfiConverterTypeTracingEvent() ;

   private FfiConverterTypeTracingEvent() {
   }

   @Override
   public long allocationSize_I7RO_PI(TracingEvent value) {
      value.getClass() ;
      long sizeForLevel = FfiConverterTypeTracingLevel.INSTANCE.allocationSize_I7RO_PI(value.getLevel());
      FfiConverterString ffiConverter = FfiConverterString.INSTANCE;
      return sizeForLevel + ffiConverter.allocationSize_I7RO_PI(value.getTarget()) + ffiConverter.allocationSize_I7RO_PI(value.getName()) + ffiConverter.allocationSize_I7RO_PI(value.getMessage()) + ffiConverter.allocationSize_I7RO_PI(value.getFields());
   }

   @Override
   public TracingEvent read(ByteBuffer buf) {
      buf.getClass() ;
      FfiConverterString ffiConverter = FfiConverterString.INSTANCE;
      // Java evaluates constructor arguments left to right, so the four string reads fill target,
      // name, message and fields in the order write emitted them.
      return new TracingEvent(FfiConverterTypeTracingLevel.INSTANCE.read(buf), ffiConverter.read(buf), ffiConverter.read(buf), ffiConverter.read(buf), ffiConverter.read(buf));
   }

   @Override
   public void write(TracingEvent value, ByteBuffer buf) throws CharacterCodingException {
      value.getClass() ;
      buf.getClass() ;
      FfiConverterTypeTracingLevel.INSTANCE.write(value.getLevel(), buf);
      FfiConverterString ffiConverter = FfiConverterString.INSTANCE;
      ffiConverter.write(value.getTarget(), buf);
      ffiConverter.write(value.getName(), buf);
      ffiConverter.write(value.getMessage(), buf);
      ffiConverter.write(value.getFields(), buf);
   }
}
