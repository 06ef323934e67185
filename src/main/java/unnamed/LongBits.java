package unnamed;

public final class LongBits {
   public static final long SIGN_BIT = Long.MIN_VALUE;
   public static final int ZERO = 0;

   public static final class BitExtractor {
      // Reads the 15-bit group at the given index.
      public static final int extractBits(int index, long packed) {
         // Index 2 shifts by 30 and returns bits 30 through 44.
         return (int)(packed >> index * 15) & '\u7fff';
      }
   }
}
