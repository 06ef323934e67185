/*
 * Moves int values between Java and a native buffer cursor through one shared instance. size()
 * reports 8, and the Object overload narrows any Number, so the long 4294967297 is written as 1.
 */
package mozilla.appservices.logins;

final class UniffiFfiSerializerInt implements UniffiFfiSerializer {
   public static final UniffiFfiSerializerInt INSTANCE;

   public void write(UniffiBufferCursor buf, int value) {
      buf.writeInt(value);
   }

   private UniffiFfiSerializerInt() {
   }

   @Override
   public Integer read(UniffiBufferCursor buf) {
      return buf.readInt();
   }

   @Override
   public long size() {
      return 8L;
   }

   @Override
   public void write(UniffiBufferCursor buf, Object value) {
      write(buf, ((Number) value).intValue());
   }

   static {
      INSTANCE = new UniffiFfiSerializerInt();
   }
}
