package mozilla.appservices.tracing;

/**
 * Writes and reads a single byte through a UniffiBufferCursor, while size() reports eight bytes
 * regardless of that width. The Object overload narrows any Number to a byte before writing.
 */
final class UniffiFfiSerializerByte implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerByte INSTANCE = new UniffiFfiSerializerByte() ;

   private UniffiFfiSerializerByte() {
   }

   public void write(UniffiBufferCursor cursor,  byte value) {
      cursor.getClass() ;
      cursor.writeByte(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Byte read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readByte();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).byteValue());
   }
}
