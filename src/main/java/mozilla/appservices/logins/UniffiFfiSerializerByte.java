/*
 * Moves single byte values between Java and a native buffer cursor through one shared instance.
 * size() reports 8, and the Object overload narrows any Number, so 300 is written as 44.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerByte implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerByte INSTANCE;

   public void write(UniffiBufferCursor buf, byte value) {
      buf.writeByte(value);
   }

   private UniffiFfiSerializerByte() {
   }

   @Override
   public Byte read(UniffiBufferCursor buf) {
      return buf.readByte();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).byteValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerByte();
   }
}
