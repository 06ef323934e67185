/*
 * Encodes a nullable List<String> as a presence byte followed, when present, by
 * FfiConverterSequenceTypeGuid's encoding. The interface is implemented raw, so each Object-typed
 * override casts its argument and forwards to a typed overload. The typed allocationSize and write
 * hold the actual null-flag logic. A null list takes one byte, while an empty list still writes
 * flag 1 plus the sequence's own encoding.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeGuid implements FfiConverterRustBuffer {
   public static final FfiConverterOptionalSequenceTypeGuid INSTANCE = new FfiConverterOptionalSequenceTypeGuid();

   private FfiConverterOptionalSequenceTypeGuid() {
   }

   @Override
   public List<String> read(ByteBuffer buf) {
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterSequenceTypeGuid.INSTANCE.read(buf);
      }
   }

   public long allocationSize_I7RO_PI(List<String> value) {
      if ((value == null)) {
         return 1L;
      } else {
         // For example, null gives 1, and a list gives 1 plus the sequence converter's size.
         return (1L + FfiConverterSequenceTypeGuid.INSTANCE.allocationSize_I7RO_PI(value));
      }
   }

   public void write(List<String> value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         FfiConverterSequenceTypeGuid.INSTANCE.write(value, buf);
      }
   }

   /**
    * Because of erasure, this cast checks only that the value is a List, not the type of its
    * elements. A null value passes the cast and gets the one-byte null size.
    */
   @Override
   public long allocationSize_I7RO_PI(Object value) {
      return FfiConverterOptionalSequenceTypeGuid.INSTANCE.allocationSize_I7RO_PI(((List<String>) value));
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      FfiConverterOptionalSequenceTypeGuid.INSTANCE.write(((List<String>) value), buf);
   }

   /**
    * The cast makes Java choose lower(List<String>) rather than recursing back into this Object
    * override.
    */
   @Override
   public RustBuffer lower(Object value) {
      return lower((List<String>) value);
   }

   public RustBuffer lowerIntoRustBuffer(List<String> value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public List<String> lift(RustBuffer buf) {
      return (List) FfiConverterRustBuffer.super.lift(buf);
   }

   public RustBuffer lower(List<String> value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   /**
    * The RustBuffer cast selects lift(RustBuffer) instead of recursing into this override. Any
    * other argument type throws ClassCastException here.
    */
   @Override
   public Object lift(Object value) {
      return lift((RustBuffer) value);
   }

   @Override
   public List<String> liftFromRustBuffer(RustBuffer buf) {
      return (List) FfiConverter.super.liftFromRustBuffer(buf);
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(Object value) {
      // The cast picks the typed overload, which goes through the FfiConverter default.
      return lowerIntoRustBuffer((List<String>) value);
   }
}
