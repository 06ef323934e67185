/*
 * Moves double values between Java and a native buffer cursor through one shared instance. size()
 * is 8, and the Object overload accepts any Number, so a Long above 2^53 may lose precision.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerDouble implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerDouble INSTANCE;

   public void write(UniffiBufferCursor buf, double value) {
      buf.writeDouble(value);
   }

   private UniffiFfiSerializerDouble() {
   }

   @Override
   public Double read(UniffiBufferCursor buf) {
      return buf.readDouble();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).doubleValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerDouble();
   }
}
