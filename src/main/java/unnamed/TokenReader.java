/*
 * Splits CSS-like style text held in a ParsableByteArray into tokens. readNextToken skips
 * whitespace and block comments first. It then returns the longest run of letters, digits, '#',
 * '-', '.' and '_', or else a single other character, or null at the end of input. Each step moves
 * the array's position past exactly what it consumed.
 */
package unnamed;

import java.util.regex.Pattern;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TokenReader {
   public static final Pattern VOICE_NAME_PATTERN =
      Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
   public static final Pattern FONT_SIZE_PATTERN =
      Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
   public final ParsableByteArray input = new ParsableByteArray();
   public final StringBuilder stringBuilder = new StringBuilder();

   /**
    * Scans ahead without moving the input, then skips exactly the accepted bytes. The builder is
    * cleared first, so one builder can be reused. For example, "ruby-text {" yields "ruby-text"
    * and leaves the position on the space.
    */
   public static String readIdentifier(ParsableByteArray input, StringBuilder builder) {
      builder.setLength(0);
      int position = input.getPosition();
      int limit = input.limit();

      boolean done = false;
      while (position < limit && !done) {
         char current = (char) input.getData()[position];
         // Bytes are cast to char with sign extension, so a byte with the high bit set becomes a
         // char from U+FF80 to U+FFFF and always ends the identifier.
         if ((current < 'A' || current > 'Z') && (current < 'a' || current > 'z')) {
            if (current < '0' || current > '9') {
               switch (current) {
               case '#':
               case '-':
               case '.':
               case '_':
                  break;
               default:
                  // The continue re-tests the loop condition, which is now false, so the rejected
                  // byte is neither counted nor appended.
                  done = true;
                  continue;
               }
            }
         }

         position++;
         builder.append(current);
      }

      input.skipBytes(position - input.getPosition());
      return builder.toString();
   }

   public static String readNextToken(ParsableByteArray input, StringBuilder builder) {
      skipWhitespaceAndComments(input);
      if (input.bytesLeft() == 0) {
         return null;
      } else {
         String identifier = readIdentifier(input, builder);
         if (!identifier.isEmpty()) {
            return identifier;
         } else {
            StringBuilder token = new StringBuilder();
            // For input such as "{", the single byte is returned as a one-character token and the
            // position moves past it.
            token.append((char) input.readUnsignedByte());
            return token.toString();
         }
      }
   }

   public static void skipWhitespaceAndComments(ParsableByteArray input) {
      boolean skipping = true;

      while (input.bytesLeft() > 0 && skipping) {
         int position = input.getPosition();
         byte[] data = input.getData();
         byte first = data[position];
         char firstChar = (char) first;
         if (firstChar != '\t' && firstChar != '\n' && firstChar != '\f' && firstChar != '\r' && firstChar != ' ') {
            int limit = input.limit();
            int cursor = position + 2;
            if (cursor <= limit && first == 47 && data[position + 1] == 42) {
               // Skip past the closing "*/", or up to the limit if the comment is unterminated
               while (cursor + 1 < limit) {
                  int next = cursor + 1;
                  if ((char) data[cursor] == '*' && (char) data[next] == '/') {
                     cursor += 2;
                     limit = cursor;
                  } else {
                     cursor = next;
                  }
               }

               input.skipBytes(limit - input.getPosition());
               // Looping again lets consecutive comments and whitespace be skipped in one call.
               continue;
            }

            // Any other byte stops skipping without being consumed.
            skipping = false;
            continue;
         }

         input.skipBytes(1);
      }
   }
}
