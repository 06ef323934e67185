package unnamed;


import android.database.CharArrayBuffer;
/**
 * Array codec for char arrays. Decoding fills a growable CharArrayBuffer one element at a time,
 * and encoding writes the first size chars of an array through the encoder.
 */
public final class CharArrayCodec extends ArrayCodec {
   public static final CharArrayCodec INSTANCE = new CharArrayCodec(CharArrayCoding.SERIALIZER);

   public CharArrayCodec(ElementSerializer serializer) {
      super(serializer);
   }

   @Override
   public final int collectionSize(Object value) {
      char[] array = (char[])value;
      // getClass dereferences the argument, so a null value fails here with a
      // NullPointerException.
      array.getClass();
      return array.length;
   }

   @Override
   public final void readElement(FieldReader reader, int index, Object builder) {
      CharArrayBuffer buffer = (CharArrayBuffer)builder;
      buffer.getClass();
      char value = reader.readChar(this.descriptor, index);
      Preconditions3.checkCapacity(buffer);
      // Stores at the current position and then advances it, so elements land in the order they
      // are read.
      buffer.chars[buffer.position++] = value;
   }

   @Override
   public final Object toBuilder(Object value) {
      char[] array = (char[])value;
      array.getClass();
      CharArrayBuffer buffer = new CharArrayBuffer();
      buffer.chars = array;
      // The buffer wraps the given array itself, with position at its end, so elements read later
      // are stored after the existing ones.
      buffer.position = array.length;
      buffer.ensureCapacity(10);
      return buffer;
   }

   @Override
   public final Object empty() {
      return new char[0];
   }

   @Override
   public final void writeContent(ElementEncoder encoder, Object content, int size) {
      char[] array = (char[])content;
      encoder.getClass();
      array.getClass();
      int index = 0;

      while(true) {
         // Stops at size, not at the array length; with size 3, indexes 0, 1 and 2 are written.
         if (index >= size) {
            return;
         }

         char value = array[index];
         encoder.encodeCharElement(this.descriptor, index, value);
         ++index;
      }
   }
}
