package mozilla.appservices.tracing;

/**
 * Writes and reads a long handle through a UniffiBufferCursor, and size() reports eight bytes. The
 * Object overload converts any Number with longValue, so the callback code can pass boxed or
 * primitive handles.
 */
final class UniffiFfiSerializerHandle implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerHandle INSTANCE = new UniffiFfiSerializerHandle() ;

   private UniffiFfiSerializerHandle() {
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
