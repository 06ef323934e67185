/*
 * Moves float values between Java and a native buffer cursor through one shared instance. size()
 * is 8, and the Object overload narrows any Number to float, so 16777217 is written as 16777216.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerFloat implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerFloat INSTANCE;

   public void write(UniffiBufferCursor buf, float value) {
      buf.writeFloat(value);
   }

   private UniffiFfiSerializerFloat() {
   }

   @Override
   public Float read(UniffiBufferCursor buf) {
      return buf.readFloat();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).floatValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerFloat();
   }
}
