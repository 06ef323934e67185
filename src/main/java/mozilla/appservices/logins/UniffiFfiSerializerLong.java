/*
 * Moves 64-bit long values between Java and a native buffer cursor through one shared instance.
 * size() is 8, and the Object overload truncates fractions, so 2.9 is written as 2.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerLong implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerLong INSTANCE;

   public void write(UniffiBufferCursor buf, long value) {
      buf.writeLong(value);
   }

   private UniffiFfiSerializerLong() {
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
      INSTANCE = new UniffiFfiSerializerLong();
   }
}
