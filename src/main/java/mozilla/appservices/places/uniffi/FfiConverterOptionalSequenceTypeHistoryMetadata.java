/*
 * Encodes a nullable List<HistoryMetadata> as a presence byte followed, when present, by
 * FfiConverterSequenceTypeHistoryMetadata's encoding of the list. The interface is implemented
 * raw, so every Object-typed override casts its argument and forwards to a typed overload. The
 * typed allocationSize and write contain the null handling, and read mirrors them. A null list
 * costs exactly one byte, while an empty list still carries flag 1 and the sequence's own
 * encoding.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeHistoryMetadata implements FfiConverterRustBuffer {
   public static final FfiConverterOptionalSequenceTypeHistoryMetadata INSTANCE = new FfiConverterOptionalSequenceTypeHistoryMetadata();

   private FfiConverterOptionalSequenceTypeHistoryMetadata() {
   }

   public long allocationSize_I7RO_PI(List<HistoryMetadata> value) {
      if ((value == null)) {
         return 1L;
      } else {
         // One flag byte plus the sequence converter's size for the list. For null, only the
         // single flag byte is counted.
         return (1L + FfiConverterSequenceTypeHistoryMetadata.INSTANCE.allocationSize_I7RO_PI(value));
      }
   }

   @Override
   public List<HistoryMetadata> read(ByteBuffer buf) {
      // The flag byte is always consumed. Only 0 yields null, and any other value hands the rest
      // of the buffer to the sequence converter.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterSequenceTypeHistoryMetadata.INSTANCE.read(buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(Object value) {
      // Because of erasure, the cast checks only that the value is a List. A null value passes and
      // is sized as one byte.
      return FfiConverterOptionalSequenceTypeHistoryMetadata.INSTANCE.allocationSize_I7RO_PI(((List<HistoryMetadata>) value));
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      FfiConverterOptionalSequenceTypeHistoryMetadata.INSTANCE.write(((List<HistoryMetadata>) value), buf);
   }

   public void write(List<HistoryMetadata> value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         // The flag has to come before the sequence bytes, because read decides from it whether to
         // decode anything further.
         buf.put((byte) 1);
         FfiConverterSequenceTypeHistoryMetadata.INSTANCE.write(value, buf);
      }
   }

   @Override
   public RustBuffer lower(Object value) {
      // The cast makes overload resolution pick lower(List<HistoryMetadata>), which avoids
      // infinite recursion into this method.
      return lower((List<HistoryMetadata>) value);
   }

   public RustBuffer lowerIntoRustBuffer(List<HistoryMetadata> value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public List<HistoryMetadata> lift(RustBuffer buf) {
      return (List) FfiConverterRustBuffer.super.lift(buf);
   }

   public RustBuffer lower(List<HistoryMetadata> value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public Object lift(Object value) {
      // The RustBuffer cast selects the typed lift. A non-RustBuffer argument throws
      // ClassCastException here.
      return lift((RustBuffer) value);
   }

   @Override
   public List<HistoryMetadata> liftFromRustBuffer(RustBuffer buf) {
      return (List) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      // The cast routes to the typed overload and its FfiConverter default rather than back to
      // this method.
      return lowerIntoRustBuffer((List<HistoryMetadata>) value);
   }
}
