/*
 * Moves short values between Java and a native buffer cursor through one shared instance. size()
 * reports 8, and the Object overload narrows any Number, so 70000 is written as 4464.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerShort implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerShort INSTANCE;

   public void write(UniffiBufferCursor buf, short value) {
      buf.writeShort(value);
   }

   private UniffiFfiSerializerShort() {
   }

   @Override
   public Short read(UniffiBufferCursor buf) {
      return buf.readShort();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).shortValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerShort();
   }
}
