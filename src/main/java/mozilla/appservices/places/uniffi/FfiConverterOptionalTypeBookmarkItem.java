/*
 * Encodes a nullable BookmarkItem as a presence byte followed, when present, by
 * FfiConverterTypeBookmarkItem's encoding. allocationSize, write and read must agree on this
 * layout: null is one byte, and a value is one byte more than the item converter reports. lower
 * and lift delegate to the FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeBookmarkItem implements FfiConverterRustBuffer<BookmarkItem> {
   public static final FfiConverterOptionalTypeBookmarkItem INSTANCE = new FfiConverterOptionalTypeBookmarkItem();

   private FfiConverterOptionalTypeBookmarkItem() {
   }

   @Override
   public void write(BookmarkItem value, ByteBuffer buf) {
      if ((value == null)) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         // The item converter writes the whole item after the flag. This method only adds the
         // leading byte.
         FfiConverterTypeBookmarkItem.INSTANCE.write(value, buf);
      }
   }

   @Override
   public long allocationSize_I7RO_PI(BookmarkItem value) {
      if ((value == null)) {
         return 1L;
      } else {
         // One flag byte plus whatever the item converter reports for this item.
         return 1L + FfiConverterTypeBookmarkItem.INSTANCE.allocationSize_I7RO_PI(value);
      }
   }

   @Override
   public BookmarkItem read(ByteBuffer buf) {
      // The flag is always consumed. Only 0 returns null without reading further.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterTypeBookmarkItem.INSTANCE.read(buf);
      }
   }

   @Override
   public RustBuffer lowerIntoRustBuffer(BookmarkItem value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public BookmarkItem lift(RustBuffer buf) {
      return FfiConverterRustBuffer.super.lift(buf);
   }

   @Override
   public RustBuffer lower(BookmarkItem value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public BookmarkItem liftFromRustBuffer(RustBuffer buf) {
      return FfiConverter.super.liftFromRustBuffer(buf);
   }
}
