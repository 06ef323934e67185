package mozilla.appservices.tracing;

/**
 * Writes and reads an int through a UniffiBufferCursor, while size() reports eight bytes
 * regardless of that width. The Object overload narrows any Number with intValue before writing.
 */
final class UniffiFfiSerializerInt implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerInt INSTANCE = new UniffiFfiSerializerInt() ;

   private UniffiFfiSerializerInt() {
   }

   public void write(UniffiBufferCursor cursor,  int value) {
      cursor.getClass() ;
      cursor.writeInt(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Integer read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readInt();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).intValue());
   }
}
