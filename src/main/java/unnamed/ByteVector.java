/*
 * Growable big-endian byte buffer. Each put method checks that `length` plus the bytes it writes
 * fits in the `byte[]` held in `data`, calls `enlarge` if not, writes at `length` and advances it.
 * `length` counts bytes written, not capacity. The two-argument constructor can instead store an
 * `Object[256]` in `data`, and the put methods cast `data` to `byte[]`, so they work only on
 * byte-array instances. `putUtf8` writes a modified-UTF-8 body and fills in a two-byte length
 * prefix that the caller must already have placed just before it.
 */
package unnamed;

public final class ByteVector {
   /**
    * Number of bytes written so far, which is also where the next put writes.
    */
   public int length;
   public Object data;

   public ByteVector(int size) {
      this.data = new byte[size];
   }

   /**
    * Kind 1 gives a 256-slot Object array and any other kind gives a 64-byte buffer; flag is not
    * read.
    */
   public ByteVector(int kind, boolean flag) {
      switch (kind) {
         case 1:
            this.data = new Object[256];
            break;
         default:
            this.data = new byte[64];
      }
   }

   /**
    * New capacity is the larger of twice the current capacity and length + size; e.g. capacity 64,
    * length 60, size 8 gives max(128, 68) = 128, and only the first 60 bytes are copied.
    */
   public void enlarge(int size) {
      byte[] bs = (byte[]) this.data;
      int doubledSize = bs.length * 2;
      int len = this.length;
      int requiredSize = size + len;
      byte[] bs2 = new byte[doubledSize > requiredSize ? doubledSize : requiredSize];
      System.arraycopy(bs, 0, bs2, 0, len);
      this.data = bs2;
   }

   public void putTwoBytes(int byte1, int byte2) {
      int i = this.length;
      // Grows only when the two bytes would pass the end of the array.
      if (i + 2 > ((byte[]) this.data).length) {
         this.enlarge(2);
      }

      byte[] bs = (byte[]) this.data;
      bs[i++] = (byte)byte1;
      bs[i++] = (byte)byte2;
      this.length = i;
   }

   public void putByteAndShort(int byte_, int short_) {
      int i = this.length;
      if (i + 3 > ((byte[]) this.data).length) {
         this.enlarge(3);
      }

      byte[] bs = (byte[]) this.data;
      bs[i++] = (byte)byte_;
      // High byte first (big-endian); bits above 16 are dropped by the byte casts.
      bs[i++] = (byte)(short_ >>> 8);
      bs[i++] = (byte)short_;
      this.length = i;
   }

   /**
    * offset is the number of chars already encoded by an earlier call, whose bytes sit just before
    * this.length.
    */
   public void putUtf8(int offset, int maxLength, String s) {
      int charLength = s.length();
      // Starts at offset because each of the first offset chars is counted as one byte, which
      // matches the written bytes only if those chars were all in 1..127.
      int byteLength = offset;

      for(int i = offset; i < charLength; ++i) {
         char c = s.charAt(i);
         // Char 0 counts as two bytes, as in modified UTF-8; 128..2047 take two and above 2047
         // take three, so "aé€" gives 1 + 2 + 3 = 6.
         if (c >= 1 && c <= 127) {
            ++byteLength;
         } else if (c > 2047) {
            byteLength += 3;
         } else {
            byteLength += 2;
         }
      }

      // The return stops encoding if throwAssertion comes back without throwing.
      if (byteLength > maxLength) {
         AssertionThrower.throwAssertion("UTF8 string too large");
         return;
      }

      // The two bytes before the encoded chars hold the byte length
      int startPtr = this.length - offset;
      // startPtr is where this string's bytes begin, so start points at the two-byte length
      // prefix; when start is negative no prefix is written.
      int start = startPtr - 2;
      if (start >= 0) {
         ((byte[]) this.data)[start] = (byte)(byteLength >>> 8);
         ((byte[]) this.data)[start + 1] = (byte)byteLength;
      }

      // Grows by the bytes still to write, byteLength - offset.
      if (this.length + byteLength - offset > ((byte[]) this.data).length) {
         this.enlarge(byteLength - offset);
      }

      int currentLength;
      // currentLength walks the buffer while offset walks the string; this.length is set once, at
      // the end.
      for(currentLength = this.length; offset < charLength; ++offset) {
         char ch = s.charAt(offset);
         if (ch >= 1 && ch <= 127) {
            ((byte[]) this.data)[currentLength++] = (byte)ch;
         } else {
            // The three-byte form is 1110xxxx 10xxxxxx 10xxxxxx, built from bits 12-15, 6-11 and
            // 0-5; the two-byte form uses bits 6-10 and 0-5.
            if (ch > 2047) {
               ((byte[]) this.data)[currentLength++] = (byte)(224 | ch >> 12 & 15);
               ((byte[]) this.data)[currentLength++] = (byte)(128 | ch >> 6 & 63);
               ((byte[]) this.data)[currentLength++] = (byte)(128 | ch & 63);
            } else {
               ((byte[]) this.data)[currentLength++] = (byte)(192 | ch >> 6 & 31);
               ((byte[]) this.data)[currentLength++] = (byte)(128 | ch & 63);
            }
         }
      }

      this.length = currentLength;
   }

   public void putByte(int byte_) {
      int i = this.length;
      if (i + 1 > ((byte[]) this.data).length) {
         this.enlarge(1);
      }

      ((byte[]) this.data)[i++] = (byte)byte_;
      this.length = i;
   }

   /**
    * Space is reserved and length advanced even when data is null, which leaves those bytes
    * unchanged.
    */
   public void putByteArray(int offset, byte[] data, int length) {
      if (this.length + length > ((byte[]) this.data).length) {
         this.enlarge(length);
      }

      if (data != null) {
         System.arraycopy(data, offset, (byte[]) this.data, this.length, length);
      }

      this.length += length;
   }

   public void putInt(int value) {
      int i = this.length;
      if (i + 4 > ((byte[]) this.data).length) {
         this.enlarge(4);
      }

      byte[] byteArray = (byte[]) this.data;
      byteArray[i++] = (byte)(value >>> 24);
      byteArray[i++] = (byte)(value >>> 16);
      byteArray[i++] = (byte)(value >>> 8);
      byteArray[i++] = (byte)value;
      this.length = i;
   }

   public void putLong(long value) {
      int i = this.length;
      if (i + 8 > ((byte[]) this.data).length) {
         this.enlarge(8);
      }

      byte[] bs = (byte[]) this.data;
      // Writes the high 32 bits and then the low 32 bits, most significant byte first, so 1L
      // becomes seven zero bytes followed by 1.
      int word = (int) (value >>> 32);
      bs[i++] = (byte)(word >>> 24);
      bs[i++] = (byte)(word >>> 16);
      bs[i++] = (byte)(word >>> 8);
      bs[i++] = (byte)word;
      word = (int) value;
      bs[i++] = (byte)(word >>> 24);
      bs[i++] = (byte)(word >>> 16);
      bs[i++] = (byte)(word >>> 8);
      bs[i++] = (byte)word;
      this.length = i;
   }

   public void putShort(int value) {
      int i = this.length;
      if (i + 2 > ((byte[]) this.data).length) {
         this.enlarge(2);
      }

      byte[] byteArray = (byte[]) this.data;
      byteArray[i++] = (byte)(value >>> 8);
      byteArray[i++] = (byte)value;
      this.length = i;
   }

}
