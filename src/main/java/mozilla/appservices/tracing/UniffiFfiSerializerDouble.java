package mozilla.appservices.tracing;

/**
 * Writes and reads a double through a UniffiBufferCursor, and size() reports eight bytes. The
 * Object overload converts any Number with doubleValue before writing, so integer inputs are
 * widened.
 */
final class UniffiFfiSerializerDouble implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerDouble INSTANCE = new UniffiFfiSerializerDouble() ;

   private UniffiFfiSerializerDouble() {
   }

   public void write(UniffiBufferCursor cursor,  double value) {
      cursor.getClass() ;
      cursor.writeDouble(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Double read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readDouble();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).doubleValue());
   }
}
