/*
 * Text helpers: one compares two strings, accepting a single outer parenthesised group around the
 * expected text; the other renders a collection as an indented block closed by a brace.
 */
package unnamed;

import java.util.Collection;

public final class BracketTextUtil {

   // True when both strings are equal, or when wrapped is one balanced "( ... )" group whose inner content matches.
   public static final boolean matchesWrapped(String wrapped, String inner) {
      if (wrapped.equals(inner)) {
         return true;
      }
      if (wrapped.length() == 0) {
         return false;
      }
      int depth = 0;
      for (int i = 0; i < wrapped.length(); i++) {
         char ch = wrapped.charAt(i);
         if (i == 0 && ch != '(') {
            return false;
         }
         if (ch == '(') {
            depth++;
         } else if (ch == ')' && --depth == 0 && i != wrapped.length() - 1) {
            // A group that closes before the last character, as in "(a)(b)" at index 2, means two
            // groups, so the match fails.
            return false;
         }
      }
      // Unbalanced input such as "((a)" ends at depth 1 and fails; for "( a b )" the trimmed inner
      // text "a b" is compared.
      if (depth == 0) {
         return EqualityChecks.areEqual(StringHelpers.trim(wrapped.substring(1, wrapped.length() - 1)).toString(), inner);
      }
      return false;
   }

   public static final String formatBlock(Collection<?> items) {
      // Non-empty items are joined with ",\n", indented and followed by "},"; an empty collection
      // gives just " }".
      return !items.isEmpty() ? TextFormatting.indentBlock(CollectionJoiner.joinToString((Iterable) items, ",\n", "\n", "\n", 0, null, 56)).concat("},") : " }";
   }
}
