/*
 * Writes and reads native object handles as 64-bit longs at a buffer cursor through one shared
 * instance. size() is 8, and the Object overload truncates a fractional Number, so 5.9 becomes 5.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerHandle implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerHandle INSTANCE;

   public void write(UniffiBufferCursor buf, long value) {
      buf.writeLong(value);
   }

   private UniffiFfiSerializerHandle() {
   }

   @Override
   public Long read(UniffiBufferCursor buf) {
      return buf.readLong();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).longValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerHandle();
   }
}
