package mozilla.appservices.tracing;

/**
 * Writes and reads a long through a UniffiBufferCursor, and size() reports eight bytes. The Object
 * overload converts any Number with longValue, so smaller boxed integers are widened before
 * writing.
 */
final class UniffiFfiSerializerLong implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerLong INSTANCE = new UniffiFfiSerializerLong() ;

   private UniffiFfiSerializerLong() {
   }

   public void write(UniffiBufferCursor cursor,  long value) {
      cursor.getClass() ;
      cursor.writeLong(value);
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public Long read( UniffiBufferCursor cursor) {
      cursor.getClass() ;
      return cursor.readLong();
   }

   @Override
   public void write(UniffiBufferCursor cursor,  Object value) {

      this.write(cursor, ((Number) value).longValue());
   }
}
