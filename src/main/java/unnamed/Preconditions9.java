/*
 * Argument checks that report null map entries or reject negative counts.
 */
package unnamed;

public final class Preconditions9 {
   /**
    * The key is checked first, so an entry with both key and value null reports the null-key
    * message.
    */
   public static void checkEntryNotNull(Object key, Object value) {
      if (key == null) {
         throw new NullPointerException("null key in entry: null=".concat(String.valueOf(value)));
      } else if (value == null) {
         String keyText = key.toString();
         int length = keyText.length();
         throw new NullPointerException(StringUtils2.concat(new StringBuilder(length + 26), "null value in entry: ", keyText, "=null"));
      }
   }

   /**
    * Example: checkNonNegative(-3, "size") throws with "size cannot be negative but was: -3".
    */
   public static void checkNonNegative(int value, String name) {
      if (value < 0) {
         String valueOf = String.valueOf(value);
         throw new IllegalArgumentException(new StringBuilder(valueOf.length() + name.length() + 29).append(name).append(" cannot be negative but was: ").append(valueOf).toString());
      }
   }
}
