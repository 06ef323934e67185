/*
 * Helpers that append three strings to the caller's builder and return all its text, or put two
 * int values into a map under two keys.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StringUtils2 {
   public static String concat(StringBuilder builder, String first, String second, String third) {
      return builder.append(first).append(second).append(third).toString();
   }

   public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
      map.put(firstKey, firstValue);
      map.put(secondKey, secondValue);
   }
}
