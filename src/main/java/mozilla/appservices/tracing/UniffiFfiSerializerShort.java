package mozilla.appservices.tracing;

/**
 * Writes and reads a short through a UniffiBufferCursor, while size() reports eight bytes
 * regardless of that width. The Object overload narrows any Number with shortValue, which drops
 * the high bits.
 */
final class UniffiFfiSerializerShort implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerShort INSTANCE = new UniffiFfiSerializerShort() ;

   private UniffiFfiSerializerShort() {
   }

   public void write(UniffiBufferCursor cursor,  short value) {
      cursor.getClass() ;
      cursor.writeShort(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Short read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readShort();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).shortValue());
   }
}
