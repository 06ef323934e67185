/*
 * Encodes a nullable list of BookmarkItem as a presence byte followed, when present, by
 * FfiConverterSequenceTypeBookmarkItem's encoding of the whole list. A null list and an empty list
 * differ on the wire: null is only the 0 flag, while an empty list writes flag 1 and then whatever
 * the sequence converter emits for zero items. read returns null only for flag 0.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeBookmarkItem implements FfiConverterRustBuffer<List<? extends BookmarkItem>> {
   public static final FfiConverterOptionalSequenceTypeBookmarkItem INSTANCE = new FfiConverterOptionalSequenceTypeBookmarkItem();

   private FfiConverterOptionalSequenceTypeBookmarkItem() {
   }

   @Override
   public void write(List<? extends BookmarkItem> value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         // The sequence converter writes the list itself, so this method adds only the leading
         // flag.
         FfiConverterSequenceTypeBookmarkItem.INSTANCE.write(value, buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(List<? extends BookmarkItem> value) {
      if ((value == null)) {
         return 1L;
      } else {
         // One flag byte plus the sequence converter's size for the whole list.
         return 1L + FfiConverterSequenceTypeBookmarkItem.INSTANCE.allocationSize_I7RO_PI(value);
      }
   }

   @Override
   public List<BookmarkItem> read(ByteBuffer buf) {
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterSequenceTypeBookmarkItem.INSTANCE.read(buf);
      }
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(List<? extends BookmarkItem> value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public List<BookmarkItem> lift(RustBuffer buf) {
      // The raw List cast adapts the inherited default's result to the declared List<BookmarkItem>
      // return type.
      return (List) FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public RustBuffer lower(List<? extends BookmarkItem> value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public List<BookmarkItem> liftFromRustBuffer(RustBuffer buf) {
      return (List) FfiConverter.super.liftFromRustBuffer(buf);
   }
}
