/*
 * Encodes a nullable DocumentType as a presence byte followed, when present, by
 * FfiConverterTypeDocumentType's encoding. read, allocationSize and write share this layout: null
 * is a single 0 byte, and a value is flag 1 plus the type converter's bytes. lower and lift
 * delegate to the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDocumentType implements FfiConverterRustBuffer<DocumentType> {
   public static final FfiConverterOptionalTypeDocumentType INSTANCE = new FfiConverterOptionalTypeDocumentType();

   private FfiConverterOptionalTypeDocumentType() {
   }

   @Override
   public DocumentType read(ByteBuffer buf) {
      // Only a 0 flag means null. Any other flag hands the rest of the buffer to the type
      // converter.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterTypeDocumentType.INSTANCE.read(buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(DocumentType value) {
      if ((value == null)) {
         return 1L;
      } else {
         // One flag byte plus the type converter's size for this value.
         return 1L + FfiConverterTypeDocumentType.INSTANCE.allocationSize_I7RO_PI(value);
      }
   }

   @Override
   public void write(DocumentType value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         // Writing the flag first keeps this in step with read, which checks it before decoding
         // the value.
         buf.put((byte) 1);
         FfiConverterTypeDocumentType.INSTANCE.write(value, buf);
      }
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(DocumentType value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public DocumentType lift(RustBuffer buf) {
      return FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public RustBuffer lower(DocumentType value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public DocumentType liftFromRustBuffer(RustBuffer buf) {
      return FfiConverter.super.liftFromRustBuffer(buf);
   }
}
