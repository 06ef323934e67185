package mozilla.appservices.tracing;

/**
 * Writes and reads a float through a UniffiBufferCursor, while size() reports eight bytes
 * regardless of that width. The Object overload converts any Number with floatValue, which can
 * lose precision.
 */
final class UniffiFfiSerializerFloat implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerFloat INSTANCE = new UniffiFfiSerializerFloat() ;

   private UniffiFfiSerializerFloat() {
   }

   public void write(UniffiBufferCursor cursor,  float value) {
      cursor.getClass() ;
      cursor.writeFloat(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Float read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readFloat();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).floatValue());
   }
}
